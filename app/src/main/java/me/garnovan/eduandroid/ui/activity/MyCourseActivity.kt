/*
 * Shows a user's courses in one of two modes picked by the from_page extra: fetching them page by
 * page from the getMyCourseList endpoint, or listing the courses carried in a MyClassRoomBean
 * passed by startWithBean. initData reads the mode once and hands off to handleUserCourses, which
 * either turns on refresh and load-more and calls loadCourses, or passes the bean's list straight
 * to updateList. A loadStatus code (3 first load, 4 refresh, 2 load more) goes from each request
 * into its callbacks and into updateList, where it picks the status view, the page bookkeeping and
 * whether items replace or extend the adapter. The page field is shared by all requests, and
 * tapping a row opens CourseDetailActivity with that row's id.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.allusiontech.ydt.R
import me.garnovan.eduandroid.action.StatusAction
import me.garnovan.eduandroid.aop.DebugLog
import app.base.BaseActivity
import app.bridge.task.FROM_MY_CLASSROOM
import app.bridge.task.FROM_MY_COURSE
import app.homework.adapter.CourseAdapter
import com.hjq.bar.TitleBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.gyf.immersionbar.ImmersionBar
import com.hjq.base.BaseAdapter
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.request.LOAD_PAGE_SIZE
import me.garnovan.eduandroid.http.response.MyClassRoomBean
import me.garnovan.eduandroid.http.response.MyCourseBean
import me.garnovan.eduandroid.http.response.MyCourseListBean
import me.garnovan.eduandroid.widget.StatusLayout
import okhttp3.Call

/**
 *  我的课程 和 课堂的我的课程
 */
class MyCourseActivity : BaseActivity(), OnRefreshLoadMoreListener , StatusAction, BaseAdapter.OnItemClickListener {
    companion object{
        /**
         * Puts only the from_page extra, which initData reads back with FROM_MY_COURSE as its
         * default.
         */
        @DebugLog
        fun start(context: Context,from:Int){
            val intent = Intent(context, MyCourseActivity::class.java)
            // Starting an activity from a non-Activity context needs a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("from_page", from)
            context.startActivity(intent)
        }
        /**
         * Like start, but also stores the bean under dataBean, which initData reads back with
         * getParcelable and uses only when from is FROM_MY_CLASSROOM.
         */
        @DebugLog
        fun startWithBean(context: Context,from:Int,bean:MyClassRoomBean){
            val intent = Intent(context, MyCourseActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("from_page", from)
            intent.putExtra("dataBean",bean)
            context.startActivity(intent)
        }
    }
    override fun getTitleBar(): TitleBar {
        return findViewById(R.id.tb_my_course_bar)
    }

    /**
     * These views are looked up lazily on first use, so they must not be read before the layout
     * from getLayoutId has been set.
     */
    private val courseStatusLayout:StatusLayout by lazy {
        findViewById(R.id.hl_my_course_hint)
    }
    private val refreshLayout: SmartRefreshLayout by lazy {
        findViewById(R.id.refresh_layout)
    }
    private val recyclerView: RecyclerView by lazy {
        findViewById(R.id.rv_my_course_list)
    }
    /**
     * Holds the page number of the latest request. loadCourses resets it to 1 or increments it
     * before each request, and a failed load-more steps it back.
     */
    private var page = 1

   private var courseAdapter: CourseAdapter? = null
    /**
     * Stays FROM_MY_COURSE until initData overwrites it from the extra. handleUserCourses branches
     * on it.
     */
    var fromPage = FROM_MY_COURSE

    override fun getLayoutId(): Int {
        return R.layout.activity_my_course
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this,titleBar)
        // Both gestures arrive at onRefresh and onLoadMore. handleUserCourses later decides
        // whether either one is enabled.
        refreshLayout.setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        fromPage = getInt("from_page",FROM_MY_COURSE)
        if (fromPage == FROM_MY_CLASSROOM){
            // from_page 2 expects the dataBean extra, which only startWithBean puts.
            val userCourseList = (this.getParcelable("dataBean") as MyClassRoomBean).userCourseList
            handleUserCourses(userCourseList)
        }else{
            handleUserCourses()
        }
    }

    /**
     * fromPage 1 我的课程  2 课堂下的课程
     */
    private fun handleUserCourses(userCourseList: MutableList<MyCourseBean>? = null){
        // Any fromPage other than 1 or 2 shows nothing.
        when(fromPage){
            FROM_MY_COURSE ->{
                refreshLayout.setEnableRefresh(true)
                refreshLayout.setEnableLoadMore(true)
                loadCourses(3)

            }
            FROM_MY_CLASSROOM ->{
                refreshLayout.setEnableRefresh(false)
                refreshLayout.setEnableLoadMore(false)
                // In classroom mode the list comes from the passed bean and no request is made.
                updateList(userCourseList!!,3)
            }
        }

    }

    // loadStatus：3 首次加载，4 下拉刷新，2 加载更多
    private fun loadCourses(loadStatus: Int) {
        when (loadStatus) {
            // First load and pull-to-refresh restart from page 1; load-more asks for the next
            // page, so after page 1 the request sends page 2 with pageSize 10.
            3, 4 -> page = 1
            2 -> page++
        }
        // The request is built after page changes, so it carries the new value. For example, a
        // second load-more after page 2 sends page 3.
        EasyHttp.post(this).api(HttpBaseApi("/api/Course/getMyCourseList").params("page" to page, "pageSize" to LOAD_PAGE_SIZE))
            .request(object : HttpCallback<HttpData<MyCourseListBean>>(this) {
                override fun onStart(call: Call?) {
                    // The full-screen loading view is shown only for the first load; refresh and
                    // load-more keep the current list visible.
                    if (loadStatus == 3) {
                        showLoading()
                    }
                }

                override fun onFail(exception: Exception?) {
                    when (loadStatus) {
                        // Retrying from the error view always starts over as a first load, on page
                        // 1.
                        3 -> showError{
                            loadCourses(
                                3
                            )
                        }
                        // Undoing the increment keeps page on the last page that loaded, so the
                        // next load-more asks for the same page again. finishLoadMore(false) ends
                        // the gesture as failed.
                        2 -> {
                            page--
                            refreshLayout.finishLoadMore(false)
                        }
                        // A failed refresh first stops the pull animation and then replaces the
                        // list with the error view.
                        4 -> {
                            refreshLayout.finishRefresh()
                            showError{
                                loadCourses(
                                    3
                                )
                            }
                        }
                    }
                }

             // Each mode first ends its own indicator. Then a non-null payload goes to updateList
             // with the same loadStatus, and a null payload leaves the shown list as it was.
             override   fun onSucceed(data: HttpData<MyCourseListBean>?) {
                    // 显示成功
                    when (loadStatus) {
                        3 -> showComplete()
                        4 -> refreshLayout.finishRefresh()
                        2 -> refreshLayout.finishLoadMore()
                    }
                    val bean: MyCourseListBean? = data?.data
                    if(bean!=null){
                        updateList(bean.list, loadStatus)
                    }


                }
            })
    }

    /**
     * Both the network path and the classroom path use this method. The empty check covers only
     * first load and refresh, so an empty load-more page still reaches the adapter and the
     * no-more-data check below.
     */
    private fun updateList(listData: MutableList<MyCourseBean>?, loadStatus: Int) {
        // 先判断当前是否加载的是第一页数据
        if (loadStatus != 2) {
            if (listData == null || listData.isEmpty()) {
                // 没有数据，显示空布局
                showEmpty()
                return
            }
        }
        val adapter = courseAdapter
        // The first successful result builds the adapter, so there is nothing to clear for any
        // loadStatus.
        if (adapter == null) {
            // 创建适配器
            courseAdapter = CourseAdapter(this)
            courseAdapter?.let {
                it.setOnItemClickListener(this)
                it.setData(listData)
                recyclerView.setAdapter(it)
            }
            // 重新设置状态
            refreshLayout.resetNoMoreData()
        }else {
            when (loadStatus) {
                // First load and refresh replace the items; load-more appends to them.
                4, 3 -> adapter.clearData()
            }
            adapter.addData(listData)
            refreshLayout.finishLoadMore()
        }

        // 根据实际情况设置列表是否加载完成
        if (listData == null || listData.isEmpty() || listData.size < LOAD_PAGE_SIZE) {
            // A page with fewer than LOAD_PAGE_SIZE items ends paging. If LOAD_PAGE_SIZE were 10,
            // a page of 7 would turn load-more off until resetNoMoreData runs, which happens when
            // a new adapter is built.
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * Supplies the hint layout that the StatusAction calls above (showLoading, showError,
     * showEmpty, showComplete) act on.
     */
    override fun getStatusLayout(): StatusLayout {
        return courseStatusLayout
    }

    /**
     * Each gesture maps to a loadStatus code: pull-to-refresh sends 4 and load-more sends 2.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadCourses(4)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadCourses(2)
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // Both the item and its id are null-checked, so tapping a row without an id opens nothing.
        val item = courseAdapter?.getItem(position)
        item?.id?.let { CourseDetailActivity.start(this, it) }
    }
}
