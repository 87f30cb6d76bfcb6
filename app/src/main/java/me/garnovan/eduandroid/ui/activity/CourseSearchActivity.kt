/*
 * A course search screen. Typing non-empty text, tapping the search button with a keyword,
 * pressing Enter, pulling to refresh and scrolling for more each call loadCourses. That method
 * posts the keyword, fixed category and sort values, and a page number to the course list
 * endpoint. The page number and keyword are shared state: refresh types 3 and 4 reset the page to
 * 1, and type 2 raises it before the request and lowers it again on failure. The first successful
 * response that reaches the list creates the adapter and attaches it, while later responses clear
 * it or append to it. Touching outside the focused text field hides the soft keyboard.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.garnovan.eduandroid.action.StatusAction
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.SingleClick
import app.base.BaseActivity
import app.helper.DecorationSupport
import app.homework.adapter.CourseListAdapter
import com.allusiontech.ydt.R
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.widget.view.ClearEditText
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.hjq.base.BaseAdapter
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.request.LOAD_PAGE_SIZE
import me.garnovan.eduandroid.http.response.HomeCourseListBean
import me.garnovan.eduandroid.widget.StatusLayout
import okhttp3.Call

class CourseSearchActivity : BaseActivity(), StatusAction, OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    private val editInputSearch: ClearEditText by lazy { findViewById(R.id.edit_input_search) }
    private val searchStatusLayout: StatusLayout by lazy { findViewById(R.id.sl_search) }
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.rv_search_list) }
    private val refreshLayout: SmartRefreshLayout by lazy { findViewById(R.id.sr_layout) }
    private val searchButton: TextView by lazy { findViewById(R.id.tv_search) }

    /**
     * This is the page sent with the next request. Type 2 raises it before sending, so after a
     * refresh and three successful load-mores it is 4.
     */
    private var page: Int = 1
    /**
     * Nothing in this class changes this value or categoryId, so every request sends them
     * unchanged.
     */
    private var sort: String = "0"
    private var categoryId = "0"
    /**
     * The text watcher keeps this in step with the field. An empty value makes the search button
     * show a toast instead of searching.
     */
    private var keyword: String = ""

    companion object {
        @DebugLog
        fun start(context: Context) {
            val intent = Intent(context, CourseSearchActivity::class.java)
            // A context that is not an Activity has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK there.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * This stays null until a successful response reaches the adapter branch of onSucceed, so the
     * item decoration is added only once. Item clicks before then do nothing.
     */
    var courseAdapter: CourseListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_course_search
    }

    override fun initData() {
        editInputSearch.requestFocus()
        refreshLayout.setOnRefreshLoadMoreListener(this)
        // This registers the button so its taps reach onClick.
        setOnClickListener(searchButton)
    }

    override fun initListeners() {
        // The screen starts in the empty state until a search returns results.
        showEmpty()
        // 输入内容变化监听
        editInputSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the field shows the empty state without sending a request, and the
                // adapter keeps its previous items.
                if (s == null || s.isEmpty()) {
                    keyword = ""
                    showEmpty()
                    return
                }
                keyword = s.toString()
                // Every edit with text fires a new page-1 request. showError keeps its false
                // default, so an empty result shows no toast here.
                loadCourses(4)
            }
            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    // 刷新监听
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadCourses(4)
    }

    // 加载监听
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadCourses(2)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
            // Enter searches from page 1, once on release, and reports an empty result. The event is
            // consumed, so the field never receives Enter.
            if (event.action == KeyEvent.ACTION_UP) loadCourses(4, true)
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the initial press is checked, and super is still called, so the touch is delivered
        // as usual.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // 获取当前获得焦点的View
            val view = currentFocus
            // 判断是否需要隐藏键盘
            if (isTouchOutsideEditText(view, ev)) {
                // 隐藏键盘
                KeyboardUtils.hideSoftInput(this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * This compares raw screen coordinates with the view's on-screen bounds, and the edges count
     * as outside. For a field at left 100 with width 200, right is 300, so rawX 300 is outside and
     * 299 is inside. When the focused view is null or not an EditText, it returns false and the
     * keyboard is left alone.
     */
    fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationOnScreen(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return event.rawX <= left || event.rawX >= right || event.rawY <= top || event.rawY >= bottom
        }
        return false
    }



    override fun getStatusLayout(): StatusLayout {
        return searchStatusLayout
    }

    // 点击搜索
    override fun onClick(view: View) {
        when (view) {
            searchButton -> {
                // With text present, the search starts from page 1 with showError true, so an
                // empty result also shows a toast.
                if (keyword.isEmpty()) {
                    toast("搜索内容不能为空")
                } else {
                    loadCourses(4, true)
                }
            }
        }
    }

    // 列表item点击
    @SingleClick
    override fun onItemClick(view: RecyclerView?, itemLayout: View?, position: Int) {
        // A null adapter or an item with a null id leaves the click with no effect.
        val item = courseAdapter?.getItem(position)
        item?.id?.let {
            CourseDetailActivity.start(this, it)
        }
    }

    // refreshType: 2 加载更多, 3 首次加载(显示加载中), 4 刷新/搜索
    private fun loadCourses(refreshType: Int, showError: Boolean = false) {
        // Any other type value leaves the page unchanged.
        when (refreshType) {
            3, 4 -> page = 1
            2 -> page++
        }
        EasyHttp.post(this)
            .api(HttpBaseApi("/api/Course/getCourseList")
                .params("categoryId" to categoryId,
                    "sort" to sort,
                    "page" to page,
                    "pageSize" to LOAD_PAGE_SIZE,
                    "keyword" to keyword))
            .request(object : HttpCallback<HttpData<HomeCourseListBean>>(this) {
                override fun onSucceed(result: HttpData<HomeCourseListBean>) {
                    // This finishes the indicator that matches whatever triggered the request,
                    // before the data is examined.
                    when (refreshType) {
                        2 -> {
                            refreshLayout.finishLoadMore()
                        }
                        3 -> {
                            showComplete()
                        }
                        4 -> {
                            refreshLayout.finishRefresh()
                            showComplete()
                        }
                    }
                    // When the response has no data, only the indicators above are finished.
                    result.data?.let { courseList ->
                        val courses = courseList.list
                        // An empty first page shows the empty state and leaves the adapter's old
                        // items in place. An empty load-more page falls through and sets
                        // no-more-data below.
                        if (refreshType != 2 && (courses == null || courses.isEmpty())) {
                            if (showError) {
                                toast("什么也没有搜到")
                            }
                            showEmpty()
                            return
                        }

                        // On the creation path the first page goes in through setData, so the
                        // page-1 clear in the else branch is not needed.
                        if (courseAdapter == null) {
                            recyclerView.addItemDecoration(DecorationSupport.create())
                            courseAdapter = CourseListAdapter(this@CourseSearchActivity)
                            courseAdapter?.run {
                                setOnItemClickListener(this@CourseSearchActivity)
                                // 设置数据
                                setData(courses)
                                this@CourseSearchActivity.recyclerView.adapter = courseAdapter
                            }
                        } else {
                            // Page 1 replaces the list, and may be followed by more pages; a later
                            // page appends to it.
                            if (refreshType == 3 || refreshType == 4) {
                                courseAdapter?.clearData()
                                refreshLayout.resetNoMoreData()
                            }
                            courseAdapter?.addData(courses)
                            refreshLayout.finishLoadMore()
                        }

                        // A page shorter than LOAD_PAGE_SIZE marks the end, so load-more stays
                        // disabled until a later page-1 response resets it.
                        if  (courses == null || courses.isEmpty() || courses.size < LOAD_PAGE_SIZE) {
                            refreshLayout.finishLoadMore()
                            refreshLayout.setNoMoreData(true)
                        }
                    }
                }

                override fun onStart(call: Call?) {
                    // Only type 3 shows the full-screen loading state. Types 2 and 4 rely on the
                    // refresh layout's own indicators.
                    if (refreshType == 3) showLoading()
                }

                override fun onFail(error: Exception?) {
                    when(refreshType) {
                        2 -> {
                            // This undoes the increment, so the next load-more asks for the same
                            // page again. finishLoadMore(false) ends the indicator as failed.
                            page--
                            refreshLayout.finishLoadMore(false)
                        }
                        3 -> {
                            // The retry uses type 3, so the loading state appears while it runs.
                            showError { loadCourses(3) }
                        }
                        4 -> {
                            refreshLayout.finishRefresh()
                            // A failed refresh or search ends the pull indicator and then offers
                            // the same loading retry.
                            showError { loadCourses(3) }
                        }
                    }
                }
            })
    }
}
