/*
 * Shows a paged list of teachers for one course, fetched by POST from
 * "/Api/Course/getTeacherList". The launcher passes the course id as an extra, and initData reads
 * it before the first load. Pull-to-refresh and load-more call the same request method with a
 * status code: 3 is the first load, 4 is a refresh and 2 is load more. The shared mPage counter is
 * reset or advanced before each request and is stepped back if a load-more fails. The callback
 * ends the refresh layout's animation, switches the status layout and passes non-null data to
 * showTeachers, which creates the adapter on first data and afterwards replaces or appends rows.
 */
package me.garnovan.eduandroid.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.allusiontech.ydt.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import me.garnovan.eduandroid.action.StatusAction
import me.garnovan.eduandroid.aop.SingleClick
import app.base.BaseActivity
import com.hjq.base.BaseAdapter
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.TeacherInfo
import app.helper.DecorationSupport
import app.homework.adapter.TeacherListAdapter
import me.garnovan.eduandroid.widget.StatusLayout

import okhttp3.Call
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class TeacherListActivity : BaseActivity(),
    StatusAction,
    BaseAdapter.OnItemClickListener,
    OnRefreshListener,
    OnLoadMoreListener {
    /** 自定义状态提示栏  */
    private val mSlTeacherBg: StatusLayout by lazy { findViewById(R.id.sl_teacher_bg) }

    /** 刷新布局 */
    private val mRefreshLayout: SmartRefreshLayout by lazy {
        findViewById(
            R.id.refresh_layout
        )
    }

    /** 列表 */
    private val mRvTeacherList: RecyclerView by lazy {
        findViewById(
            R.id.rv_teacher_list
        )
    }

    /**
     * Stays null until showTeachers first gets a non-empty list or a load-more result.
     */
    var mTeacherListAdapter: TeacherListAdapter? = null

    var mCourseId: String = ""

    /**
     * Sent to the server and compared with the returned row count to detect the last page.
     */
    var pageSize: Int = 10

    /**
     * Page index starting at 1. For example, after the first load it is 1 and two load-mores make
     * it 3. A failing third load-more raises it to 4 and then sets it back to 3.
     */
    private var mPage: Int = 1


    companion object Launcher {

        /** 跳转到教师列表  */
        @SingleClick
        fun start(context: Context, courseId: String) {
            val intent = Intent(context, TeacherListActivity::class.java)
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("courseId", courseId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_teacher_list

    override fun initData() {
        mCourseId = getString("courseId")
        // Code 3 resets to page 1 and shows the full-screen loading view.
        requestTeachers(3)
    }

    override fun initView() {
        title = "教师列表"

        mRefreshLayout.setOnLoadMoreListener(this)
        mRefreshLayout.setOnRefreshListener(this)
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {}

    /**
     * 刷新回调
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestTeachers(4)
    }

    /**
     * 加载更多回调
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        requestTeachers(2)
    }

    /**
     * 请求教师列表
     *
     * @param loadStatus    请求类型：2 加载更多，3 首次加载，4 下拉刷新
     */
    private fun requestTeachers(loadStatus: Int) {
        // The page is fixed before the request, so the callback and any later retry see the
        // updated value.
        if (loadStatus == 4 || loadStatus == 3) {
            mPage = 1
        } else if (loadStatus == 2) {
            mPage++
        }

        EasyHttp.post(this)
            .api(HttpBaseApi("/Api/Course/getTeacherList").params("page" to mPage,"courseId" to mCourseId,"pageSize" to pageSize))
            .request(object :
                HttpCallback<HttpData<List<TeacherInfo>>>(this) {
                override fun onStart(call: Call?) {
                    when (loadStatus) {
                        // Only the first load shows the loading view; refresh and load-more rely
                        // on the refresh layout's own indicators.
                        3 -> showLoading()
                    }
                }

                override fun onFail(e: Exception?) {
                    when (loadStatus) {
                        4 -> {
                            mRefreshLayout.finishRefresh()
                            // Retry uses code 3 so it starts again from page 1 with the loading
                            // view.
                            showError {
                                requestTeachers(3)
                            }
                        }
                        2 -> {
                            // Undoes the increment so the next load-more asks for the same page
                            // again.
                            mPage--
                            mRefreshLayout.finishLoadMore(false)
                        }
                        3 -> showError {
                            requestTeachers(3)
                        }
                    }
                }

                override fun onSucceed(result: HttpData<List<TeacherInfo>>) {
                    when (loadStatus) {
                        4 -> mRefreshLayout.finishRefresh()
                        2 -> mRefreshLayout.finishLoadMore()
                        3 -> showComplete()
                    }
                    // Null data skips showTeachers, so the current rows stay as they are.
                    if (result.data != null) {
                        showTeachers(result.data, loadStatus)
                    }
                }

            })
    }

    override fun getStatusLayout(): StatusLayout {
        return mSlTeacherBg
    }

    /**
     * 展示教师列表数据
     */
    private fun showTeachers(listData: List<TeacherInfo>, loadStatus: Int) {
        // 更新数据
        if (loadStatus == 2 || (listData != null && !listData.isEmpty())) {
            // The item decoration is added only when the adapter is created, so decorations do not
            // stack on later loads.
            if (mTeacherListAdapter == null) {
                // 创建新的适配器
                mTeacherListAdapter = TeacherListAdapter(this)
                // 设置分割线
                mRvTeacherList.addItemDecoration(DecorationSupport.create())
                mTeacherListAdapter?.setOnItemClickListener(this)
                mTeacherListAdapter?.setData(listData)
                mRvTeacherList.adapter = mTeacherListAdapter
                // Re-enables load-more in case an earlier result had marked the list as complete.
                mRefreshLayout.resetNoMoreData()
            } else {
                // A refresh or first load replaces the rows, while a load-more appends to them.
                if (loadStatus == 4 || loadStatus == 3) {
                    mTeacherListAdapter?.clearData()
                }
                mTeacherListAdapter?.addData(listData)
                mRefreshLayout.finishLoadMore()
            }
            if (listData != null && !listData.isEmpty()) {
                // For example, with pageSize 10 a reply of 7 rows marks no more data. A full page
                // of 10 keeps load-more enabled.
                if (listData.size < pageSize) {// 没有更多数据
                    mRefreshLayout.finishLoadMore()
                    mRefreshLayout.setNoMoreData(true)
                }
            } else {// 无任何数据
                // Only a load-more can reach this point with an empty list, which means the
                // previous page was the last one.
                mRefreshLayout.finishLoadMore()
                mRefreshLayout.setNoMoreData(true)
            }
        } else {// 非加载更多时返回数据为空
            // Reached when a first load or refresh returns an empty list.
            showEmpty()
        }
    }
}
