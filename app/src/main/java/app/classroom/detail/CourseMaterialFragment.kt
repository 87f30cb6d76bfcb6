/*
 * Shows a paged list of materials for one course and lets the user open or download each item.
 * initData reads the course id from the arguments and calls loadData(3). The refresh and load-more
 * gestures call loadData(4) and loadData(2). loadData sets the shared mPage before posting the
 * request, and its callbacks end the gesture and pass results to showData. showData builds the
 * adapter on the first non-empty result, then replaces or appends rows after that.
 */
package app.classroom.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.garnovan.eduandroid.aop.SingleClick
import app.base.BaseFragment
import com.hjq.base.BaseAdapter
import me.garnovan.eduandroid.manager.AppCache
import app.homework.adapter.MaterialListAdapter
import app.helper.DecorationSupport
import app.helper.MATERIAL_DOWNLOAD_FINISH
import app.helper.downloadMaterial
import app.helper.openMaterial
import me.garnovan.eduandroid.action.StatusAction
import com.allusiontech.ydt.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.CourseMaterialBean
import me.garnovan.eduandroid.http.response.MaterialInfoBean
import me.garnovan.eduandroid.ui.activity.CourseDetailActivity
import me.garnovan.eduandroid.widget.StatusLayout
import okhttp3.Call
import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * @Describe: 课程资料列表
 */
class CourseMaterialFragment : BaseFragment<CourseDetailActivity>(),
        BaseAdapter.OnItemClickListener, StatusAction,
        OnRefreshListener, OnLoadMoreListener {

    /**当前加载的页数*/
    var mPage: Int = 1

    /**每页加载的数量*/
    var pageSize: Int = 10

    /**RecyclerView*/
    private val mRvMaterialList: RecyclerView by lazy { findViewById(R.id.rv_material_list) }

    /**当课程为空的时显示的布局*/
    private val mSlMatrialBg: StatusLayout by lazy { findViewById(R.id.sl_matrial_bg) }

    /**下拉刷新*/
    private val mRefreshLayout: SmartRefreshLayout by lazy { findViewById(R.id.refresh_layout) }

    /***
     * 资料列表适配器
     */
    var adapter: MaterialListAdapter? = null

    /**
     * Set in initData from the fragment arguments, so loadData must not run before initData.
     */
    lateinit var courseID: String

    companion object {

        /**
         * Stores the id under "courseId", the same key that initData reads back.
         */
        fun newInstance(courseID: String): CourseMaterialFragment {
            val courseMaterialFragment = CourseMaterialFragment()
            val bundle = Bundle()
            bundle.putString("courseId", courseID)
            courseMaterialFragment.arguments = bundle
            return courseMaterialFragment
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_course_material
    }

    override fun initListeners() {
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setOnLoadMoreListener(this)
    }

    override fun initData() {
        courseID = getString("courseId")
        loadData(3)
    }

    /**
     * 加载资料数据
     *
     * @param loadStatus 加载的状态：2 上拉加载更多，3 首次加载，4 下拉刷新
     */
    private fun loadData(loadStatus: Int) {
        // First load and refresh restart at page 1, while load-more moves forward before the
        // request is sent, e.g. page 2 becomes 3.
        when (loadStatus) {
            4,
            3 -> mPage = 1
            2 -> mPage++
            else -> {
            }
        }

        EasyHttp.post(this).api(HttpBaseApi("/api/Course/getCourseMaterialList")
                .params("courseId" to courseID, "page" to mPage, "pageSize" to pageSize)).request(object : HttpCallback<HttpData<CourseMaterialBean>>(this) {
            override fun onSucceed(result: HttpData<CourseMaterialBean>?) {
                // Ends only the status view or gesture that started this request, then hands any
                // result to showData.
                when (loadStatus) {
                    3 -> showComplete()
                    2 -> mRefreshLayout.finishLoadMore()
                    4 -> mRefreshLayout.finishRefresh()
                    else -> {
                    }
                }
                result?.let { showData(it.data, loadStatus) }
            }

            override fun onFail(e: Exception?) {
                when (loadStatus) {
                    // A failed first load shows the error state, and its retry click repeats a
                    // first load from page 1.
                    3 -> showError(View.OnClickListener { loadData(3) })
                    2 -> {
                        // Undoes the increment made before the request, so the next load-more asks
                        // for the same page again.
                        mPage--
                        mRefreshLayout.finishLoadMore(false)
                    }
                    4 -> {
                        mRefreshLayout.finishRefresh()
                        showError(View.OnClickListener { loadData(3) })
                    }
                    else -> {
                    }
                }
            }
        })

    }

    /**
     * 显示资料数据
     * @param data 资料数据
     * @param loadStatus 加载状态
     */
    private fun showData(data: CourseMaterialBean, loadStatus: Int) {
        // An empty first load or refresh shows the empty state. An empty load-more page instead
        // falls through to the no-more-data check below.
        if (loadStatus != 2) {
            if (data.list.isNullOrEmpty()) {
                showEmpty()
                return
            }
        }
        val list: List<MaterialInfoBean>? = data.list
        // The adapter and item decoration are created only once, so later loads reuse them rather
        // than stacking decorations.
        if (adapter == null) {
            adapter = MaterialListAdapter(attachActivity)
            mRvMaterialList.addItemDecoration(DecorationSupport.create()) // 添加装饰
            adapter?.apply {
                this.setOnItemClickListener(this@CourseMaterialFragment)
                this.setData(list)
                mRvMaterialList.adapter = this@apply
            }
            mRefreshLayout.resetNoMoreData()


        } else {
            // First load and refresh replace the existing rows, while load-more appends to them.
            if (loadStatus == 3 || loadStatus == 4) {
                adapter?.clearData()
            }
            adapter?.addData(list)
            mRefreshLayout.finishLoadMore()
        }
        // 没有更多数据
        if (list == null || list.isEmpty() || list.size < pageSize) {
            // 上下拉退出任务刷新
            mRefreshLayout.finishLoadMore()
            // A page shorter than pageSize, e.g. 7 items when 10 were asked for, is taken as the
            // last page and stops further load-more.
            mRefreshLayout.setNoMoreData(true)
        }
    }

    /**
     * A pull-down reloads page 1 and clears the current rows once the data arrives.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(4)
    }

    /**
     * Requests the next page, which is appended to the list on success.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(2)
    }

    @SingleClick
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        val adapter = recyclerView?.adapter as MaterialListAdapter
        val bean = adapter.getData()?.get(position)
        // Path and status are cached per material id. A non-empty path opens the file only when
        // its status is MATERIAL_DOWNLOAD_FINISH, any other status does nothing, and an empty path
        // starts a download.
        val path = AppCache.getInstance().getString("material_${bean?.id}")
        val status = AppCache.getInstance().getInt("materialStatus_${bean?.id}")
        if (path.isNotEmpty()) {
            if (status == MATERIAL_DOWNLOAD_FINISH) {
                openMaterial(path, bean!!)
            }
        } else {
            downloadMaterial(ApplicationLifecycle(), bean!!)
        }
    }

    /**
     * Supplies the layout that the showComplete, showEmpty and showError calls in this class
     * switch between.
     */
    override fun getStatusLayout() = mSlMatrialBg
}
