/*
 * Shows a paged, filterable course list. loadCourses posts the current categoryId, sort and page,
 * and showCourses puts the result into the adapter: it replaces the rows for first loads and
 * refreshes and appends them for load-more. Picks in either popup arrive through the bus handler,
 * which updates the filter and restarts at page 1. The category tree is fetched on the first tap
 * and kept for later taps. The loadStatus code passed through every call decides which indicator
 * opens and closes: the full-screen status layout for a first load, the refresh header or footer
 * otherwise.
 */
package me.garnovan.eduandroid.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.base.BaseFragment
import app.helper.DecorationSupport
import app.homework.adapter.CourseListAdapter
import app.ui.binding.FragmentHomeCourseListBinding
import com.allusiontech.ydt.R
import com.blankj.utilcode.util.BusIndex
import com.blankj.utilcode.util.BusUtils
import com.hjq.base.BaseAdapter
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import me.garnovan.eduandroid.action.StatusAction
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.request.LOAD_PAGE_SIZE
import me.garnovan.eduandroid.http.response.CategoryRefreshBean
import me.garnovan.eduandroid.http.response.CategotyTree
import me.garnovan.eduandroid.http.response.Course
import me.garnovan.eduandroid.http.response.HomeCourseListBean
import me.garnovan.eduandroid.ui.activity.CourseDetailActivity
import me.garnovan.eduandroid.ui.activity.CourseSearchActivity
import me.garnovan.eduandroid.ui.popupview.CourseCategoryPopupView
import me.garnovan.eduandroid.widget.StatusLayout
import okhttp3.Call

/**
 * 首页课程列表: paged courses of the picked category in the picked order. The category popup (two
 * columns) posts type 0, the sort popup (one column) type 1; the title bar opens the search.
 */
class HomeCourseListFragment : BaseFragment<BaseActivity>(), StatusAction, OnRefreshLoadMoreListener,
    BaseAdapter.OnItemClickListener, View.OnClickListener {

    companion object {
        fun newInstance() = HomeCourseListFragment()
    }

    private lateinit var binding: FragmentHomeCourseListBinding
    private var adapter: CourseListAdapter? = null
    /**
     * Null until the first successful tree fetch; later taps reuse it without a request.
     */
    private var categories: ArrayList<CategotyTree>? = null
    /**
     * The values "0", "1" and "2" are the codes sent as "sort"; the default sort "0" matches the
     * first entry.
     */
    private val sorts = arrayListOf(CategotyTree("综合排序", "0", null), CategotyTree("最新", "1", null),
        CategotyTree("最热", "2", null))
    /**
     * Sent as "0" until a category is picked in the popup.
     */
    private var categoryId = "0"
    private var sort = "0"
    /**
     * The page last requested; load-more advances it and every other load resets it to 1.
     */
    private var page = 1

    override fun getLayoutId(): Int = R.layout.fragment_home_course_list

    override fun getStatusLayout(): StatusLayout = binding.hlHomeHint

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the bus so popup picks reach categorySortRefresh; onDestroy unregisters
        // it.
        BusIndex.register(this)
    }

    override fun onDestroy() {
        BusUtils.unregister(this)
        super.onDestroy()
    }

    override fun initView() {
        binding = FragmentHomeCourseListBinding.bind(requireView())
        binding.tbCourseList.setTitle(getString(R.string.course_search_entry))
        binding.tbCourseList.setLeftIcon(null) // a home tab has nothing to go back to
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
        // All three go to onClick, which tells them apart by view.
        for (view in arrayOf(binding.tbCourseList, binding.llCategary, binding.llSort)) view.setOnClickListener(this)
    }

    override fun initData() {
        loadCourses(3)
    }

    override fun onClick(view: View) {
        when (view) {
            binding.tbCourseList -> CourseSearchActivity.start(attachActivity)
            binding.llSort -> CourseCategoryPopupView(attachActivity, sorts, false).show()
            // With no cached tree the tap fetches it first, and the popup then opens from the
            // success callback.
            binding.llCategary -> categories?.let { CourseCategoryPopupView(attachActivity, it, true).show() }
                ?: loadCategories()
        }
    }

    /** Category or sort picked in a popup: the list restarts from page 1. */
    @BusUtils.Bus(tag = "category_sort_refresh", threadMode = BusUtils.ThreadMode.MAIN)
    fun categorySortRefresh(bean: CategoryRefreshBean) {
        // Type 0 sets the category and its label; any other type sets the sort.
        if (bean.type == 0) {
            categoryId = bean.category
            binding.tvCategary.text = bean.title
        } else {
            sort = bean.category
            binding.tvSort.text = bean.title
        }
        // Reloaded as a first load, so the status layout covers the old list while the new page
        // loads.
        loadCourses(3)
    }

    private fun loadCategories() {
        EasyHttp.post(this).api(HttpBaseApi("/api/Course/getCategoryTree").params())
            .request(object : HttpCallback<HttpData<ArrayList<CategotyTree>>>(this) {
                override fun onSucceed(result: HttpData<ArrayList<CategotyTree>>) {
                    // Cached so the next tap opens the popup without a request.
                    categories = result.data
                    CourseCategoryPopupView(attachActivity, result.data, true).show()
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadCourses(4)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadCourses(2)
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        adapter?.getItem(position)?.id?.let { CourseDetailActivity.start(attachActivity, it) }
    }

    // loadStatus: 2 加载更多, 3 首次加载, 4 下拉刷新
    private fun loadCourses(loadStatus: Int) {
        // Example: after pages 1 and 2, load-more asks for page 3; a refresh or a new filter asks
        // for page 1 again.
        if (loadStatus == 2) page++ else page = 1
        EasyHttp.post(this).api(HttpBaseApi("/api/Course/getCourseList")
            .params("categoryId" to categoryId, "sort" to sort, "page" to page, "pageSize" to LOAD_PAGE_SIZE))
            .request(object : HttpCallback<HttpData<HomeCourseListBean>>(this) {
                override fun onStart(call: Call?) {
                    // Only a first load covers the screen; refresh and load-more use their own
                    // header and footer.
                    if (loadStatus == 3) showLoading()
                }

                override fun onSucceed(result: HttpData<HomeCourseListBean>) {
                    when (loadStatus) {
                        2 -> binding.refreshLayout.finishLoadMore()
                        3 -> showComplete()
                        4 -> binding.refreshLayout.finishRefresh()
                    }
                    showCourses(result.data?.list, loadStatus)
                }

                override fun onFail(e: Exception?) {
                    when (loadStatus) {
                        2 -> {
                            // Steps the page back so the next load-more asks for the same page
                            // again, e.g. a failed page 3 leaves page at 2.
                            page--
                            binding.refreshLayout.finishLoadMore(false)
                        }
                        else -> {
                            binding.refreshLayout.finishRefresh()
                            // The error view's retry reloads as a first load from page 1.
                            showError { loadCourses(3) }
                        }
                    }
                }
            })
    }

    private fun showCourses(list: List<Course>?, loadStatus: Int) {
        // An empty first page shows the empty view; an empty later page only ends the paging.
        if (loadStatus != 2 && list.isNullOrEmpty()) {
            // Clearing keeps rows of an earlier filter from staying behind the empty view.
            adapter?.clearData()
            showEmpty()
            return
        }
        // Built on the first non-empty result, so the click listener and the item decoration are
        // attached only once.
        if (adapter == null) {
            adapter = CourseListAdapter(attachActivity).also {
                it.setOnItemClickListener(this)
                binding.rvHomeCourseList.addItemDecoration(DecorationSupport.create())
                binding.rvHomeCourseList.adapter = it
            }
        }
        if (loadStatus != 2) {
            adapter?.setData(list)
            // A new first page turns load-more back on if an earlier short page had ended it.
            binding.refreshLayout.resetNoMoreData()
        } else {
            adapter?.addData(list)
        }
        // A page shorter than the 10 asked for is the last one.
        if (list == null || list.size < LOAD_PAGE_SIZE) binding.refreshLayout.finishLoadMoreWithNoMoreData()
    }
}
