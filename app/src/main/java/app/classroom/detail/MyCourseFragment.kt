/*
 * Shows the user's courses as a paged list fetched by POST, with pull-to-refresh, load-more and a
 * status page for loading, empty and error states. A single mode number (2 load-more, 3
 * status-page load, 4 pull-refresh) chooses how the shared page counter moves, which indicator
 * ends after the response, and whether showCourses replaces or appends rows. The adapter is built
 * on the first batch that gets past the empty check and is reused after that. Tapping a row opens
 * the course detail screen with that item's id.
 */
package app.classroom.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.allusiontech.ydt.R
import com.hjq.base.BaseAdapter.OnItemClickListener
import com.hjq.bar.TitleBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.homework.adapter.CourseAdapter
import me.garnovan.eduandroid.action.StatusAction
import app.base.BaseFragment
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.request.LOAD_PAGE_SIZE
import me.garnovan.eduandroid.http.response.MyCourseBean
import me.garnovan.eduandroid.http.response.MyCourseListBean
import me.garnovan.eduandroid.ui.activity.CourseDetailActivity
import me.garnovan.eduandroid.ui.activity.HomeActivity
import me.garnovan.eduandroid.widget.StatusLayout
import okhttp3.Call
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

/**
 *  我的课程列表
 */
class MyCourseFragment : BaseFragment<HomeActivity>(),  StatusAction,
    OnRefreshLoadMoreListener, OnItemClickListener {

    companion object {
        fun newInstance() = MyCourseFragment().apply { arguments = Bundle() }
    }

    /**
     * Each view is looked up on first access, so the layout must already exist when these are
     * touched.
     */
    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.referesh_my_course) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    private val courseStatusLayout by lazy { findViewById<StatusLayout>(R.id.sl_my_course) }
    private val titleBar by lazy { findViewById<TitleBar>(R.id.title_bar) }

    /**
     * Stays null until a batch gets past the empty check, so an empty first page never builds it.
     */
    private var adapter: CourseAdapter? = null
    // 页码
    private var page=1

    // loadStatus: 2 加载更多, 3 状态页加载, 4 下拉刷新
    private fun loadCourses(loadStatus: Int) {
        // Status-page loads and refreshes restart from page 1. Load-more raises the page before
        // the request, so with page 3 it asks for page 4.
        if (loadStatus==4||loadStatus==3){
            page=1
        }
        else if (loadStatus==2){
            page++
        }

        EasyHttp.post(this)
            .api(HttpBaseApi("/api/Course/getMyCourseList")
                .params("page" to page, "pageSize" to LOAD_PAGE_SIZE))
            .request(object :HttpCallback<HttpData<MyCourseListBean>>(this){

                override fun onSucceed(data: HttpData<MyCourseListBean>?) {
                    // The matching indicator is stopped before rendering, so it ends even when the
                    // body has no data.
                    when(loadStatus){
                        3->showComplete()
                        2->refreshLayout.finishLoadMore()
                        4->refreshLayout.finishRefresh()
                    }
                   data?.data?.let { showCourses(it.list,loadStatus) }
                }

                override fun onStart(call: Call?) {
                    if (loadStatus==3) showLoading()
                }

                override fun onFail(e: java.lang.Exception?) {
                    when(loadStatus){
                        2->{
                            // The increment is undone so a later load-more asks for the same page
                            // again: a failed request for page 4 sets page back to 3.
                            page--
                            refreshLayout.finishLoadMore(false)
                        }
                        3->showError {
                            loadCourses(3)
                        }
                        // A failed refresh ends the pull gesture and shows the error page, whose
                        // retry does a full status-page load.
                        4-> {
                            refreshLayout.finishRefresh()
                            showError {
                                loadCourses(3)
                            }
                        }
                    }
                }
            })
    }

    private fun showCourses(courses: List<MyCourseBean>?, loadStatus: Int) {

        // An empty result on a status-page load or refresh shows the empty page. An empty
        // load-more goes on, so the no-more-data check below still runs.
        if (loadStatus!=2&&(courses.isNullOrEmpty())
        ){ showEmpty() ;return }

        if (adapter==null){
            adapter = CourseAdapter(attachActivity)
            adapter?.apply {
                setOnItemClickListener(this@MyCourseFragment)
                setData(courses)
            }
           recyclerView.adapter=adapter
            refreshLayout.resetNoMoreData()
        }else{
            // Refresh and status-page loads replace the rows, while load-more appends them.
            if (loadStatus==3||loadStatus==4){
                adapter?.clearData()
            }
            adapter?.addData(courses)
            refreshLayout.finishLoadMore()
        }

        // A page shorter than LOAD_PAGE_SIZE, or an empty one, is taken as the last page, so
        // load-more stops until it is reset.
        if (courses.isNullOrEmpty()|| courses.size < LOAD_PAGE_SIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData() // 设置没有更多数据
        }
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, titleBar)
        refreshLayout.setOnRefreshLoadMoreListener(this)
        titleBar.setLeftIcon(null)
        titleBar.setTitle("我的课程")
    }

    override fun getLayoutId()= R.layout.fragment_my_course

    /**
     * The first load uses the status-page mode, which shows the loading state while the request
     * runs.
     */
    override fun initData() = loadCourses(3)

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadCourses(4)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadCourses(2)
    }


    override fun getStatusLayout() = courseStatusLayout

    fun onRetry() {
        loadCourses(3)
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // Rows whose item or id is null do nothing when tapped.
        adapter?.getItem(position)?.let {
            it.id
                ?.let { id -> CourseDetailActivity.start(attachActivity, id) }
        }
    }
}
