/*
 * Shows a paged list of the user's classrooms, fetched by POST and refreshed through a
 * pull-to-refresh layout. The first load, retry, pull-to-refresh and load-more all go through
 * loadData with a mode code (3 first load, 4 refresh, 2 load more). That code sets the shared page
 * counter before the request and decides which status view or refresh animation the callback ends.
 * Each returned page goes to showClassrooms, which fills or appends to the adapter and marks when
 * no more pages remain. Tapping an item opens MyCourseActivity with that item.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.allusiontech.ydt.R
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import com.hjq.base.BaseAdapter
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import me.garnovan.eduandroid.action.StatusAction
import me.garnovan.eduandroid.aop.DebugLog
import app.base.BaseActivity
import app.bridge.task.FROM_MY_CLASSROOM
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.request.LOAD_PAGE_SIZE
import me.garnovan.eduandroid.http.response.MyClassRoomBean
import me.garnovan.eduandroid.http.response.MyClassRoomListBean
import app.homework.adapter.ClassRoomAdapter
import me.garnovan.eduandroid.widget.StatusLayout
import okhttp3.Call

/**
 *    desc   : 我的课堂列表
 */
class MyClassroomActivity : BaseActivity(), OnRefreshLoadMoreListener, StatusAction,
    BaseAdapter.OnItemClickListener {

    private val mTbMyClassroomBar: TitleBar by lazy { findViewById(R.id.tb_my_classroom_bar) }
    private val mHlMyCourseHint: StatusLayout by lazy { findViewById(R.id.hl_my_course_hint) }
    private val mRefreshLayout: SmartRefreshLayout by lazy { findViewById(R.id.refresh_layout) }
    private val mRvMyClassroomList: RecyclerView by lazy { findViewById(R.id.rv_my_classroom_list) }

    var myClassRoomAdapter: ClassRoomAdapter? = null
    /**
     * Current 1-based page; first load and refresh reset it to 1, load more advances it before the
     * request and steps it back if that request fails.
     */
    private var mPage = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_my_classroom
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, mTbMyClassroomBar)
        mRefreshLayout.setOnRefreshLoadMoreListener(this)
        // First load (mode 3) is the only mode that shows the full loading view while the request
        // runs.
        loadData(3)
    }

    override fun getStatusLayout(): StatusLayout {
        return mHlMyCourseHint
    }

    fun onRetry() {
        loadData(3)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(4)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(2)
    }

    /**
     * 加载我的课堂列表
     *
     * loadStatus: 2 = load more, 3 = first load, 4 = refresh
     */
    private fun loadData(loadStatus: Int) {
        when (loadStatus) {
            // On page 2, for example, a load more asks for page 3, while a refresh asks for page 1
            // again.
            4, 3 -> mPage = 1
            2 -> ++mPage
        }
        val api = HttpBaseApi("/api/Classroom/getMyClassroomList")
            .params(
                "page" to mPage,
                "pageSize" to LOAD_PAGE_SIZE
            )
        EasyHttp.post(this).api(api).request(object : HttpCallback<HttpData<MyClassRoomListBean>>(this) {
            override fun onStart(call: Call?) {
                // Refresh and load more rely on the refresh layout's own indicator instead of the
                // loading view.
                if (loadStatus == 3) {
                    showLoading()
                }
            }

            override fun onSucceed(data: HttpData<MyClassRoomListBean>?) {
                when (loadStatus) {
                    3 -> {
                        showComplete()
                    }
                    2 -> {
                        mRefreshLayout.finishLoadMore()
                    }
                    4 -> {
                        mRefreshLayout.finishRefresh()
                    }
                }
                // With no data object in the response, the list stays as it was, though the status
                // view or indicator was already finished above.
                data?.data?.let {
                    showClassrooms(it, loadStatus)
                }
            }

            override fun onFail(e: Exception?) {
                when (loadStatus) {
                    3 -> {
                        showError {
                            loadData(3)
                        }
                    }
                    2 -> {
                        // Undoing the increment makes the next load more ask for the same page
                        // again; finishLoadMore(false) marks this attempt as failed.
                        mPage--
                        mRefreshLayout.finishLoadMore(false)
                    }
                    4 -> {
                        mRefreshLayout.finishRefresh()
                        // A failed refresh replaces the list with the error view, whose retry runs
                        // a first load from page 1.
                        showError {
                            loadData(3)
                        }
                    }
                }
            }
        })
    }

    /**
     * 显示我的课堂列表
     */
    private fun showClassrooms(data: MyClassRoomListBean, loadStatus: Int) {
        val list: List<MyClassRoomBean>? = data.list
        // An empty or missing page on first load or refresh shows the empty view; an empty
        // load-more page falls through, so only the no-more-data flag gets set.
        if (loadStatus != 2 && (list == null || list.isEmpty())) {
            showEmpty()
            return
        }
        // The adapter is created and attached on the first shown result; later results reuse it.
        if (myClassRoomAdapter == null) {
            myClassRoomAdapter = ClassRoomAdapter(this)
            myClassRoomAdapter!!.setOnItemClickListener(this@MyClassroomActivity)
            myClassRoomAdapter!!.data = list
            mRvMyClassroomList.adapter = myClassRoomAdapter
        } else {
            // First load and refresh replace the contents, while load more appends.
            if (loadStatus == 3 || loadStatus == 4) {
                myClassRoomAdapter!!.clearData()
            }
            myClassRoomAdapter!!.addData(list)
            mRefreshLayout.finishLoadMore()
        }
        // 如果本次加载的数据小于每页的请求数则说明没有更多数据了
        if (list == null || list.isEmpty() || list.size < LOAD_PAGE_SIZE) {
            // With a page size of 10, for example, a reply of 7 items sets the flag, while exactly
            // 10 items leaves load more on even if the next page is empty.
            mRefreshLayout.setNoMoreData(true)
        }
    }

    companion object {

        @DebugLog
        fun start(context: Context) {
            val intent = Intent(context, MyClassroomActivity::class.java)
            // A non-Activity context has no task to launch into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK there.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        val list = myClassRoomAdapter?.data
        list?.let {
            // The click position indexes the adapter's data list directly, and null entries are
            // ignored.
            val item = list[position]
            item?.let {
                MyCourseActivity.startWithBean(this, FROM_MY_CLASSROOM, item)
            }
        }
    }
}
