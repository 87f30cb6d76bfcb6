/*
 * Shows a paged homework list for one target inside the course detail screen, loads it over HTTP
 * and sends item taps to a report or info screen. newInstance stores the target type and id as
 * arguments, and initData reads them and makes the first request in mode 3. Pull-to-refresh (mode
 * 4) and load-more (mode 2) also go through requestHomeworkList, which sets the page counter
 * before posting. On success, showHomeworkList creates or fills the adapter and marks the end of
 * the data. A bus event only sets a flag, and the next onResume turns that flag into an automatic
 * refresh.
 */
package app.classroom.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.garnovan.eduandroid.action.StatusAction
import me.garnovan.eduandroid.aop.SingleClick
import app.base.BaseFragment
import com.hjq.base.BaseAdapter
import app.helper.DecorationSupport
import app.homework.adapter.HomeWorkAdapter
import com.allusiontech.ydt.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.HomeWorkList
import me.garnovan.eduandroid.http.response.HomeWorkListBean
import me.garnovan.eduandroid.ui.activity.CourseDetailActivity
import me.garnovan.eduandroid.ui.activity.HomeWorkInfoActivity
import me.garnovan.eduandroid.ui.activity.HomeWorkReportActivity
import me.garnovan.eduandroid.widget.StatusLayout
import okhttp3.Call
import com.blankj.utilcode.util.BusIndex
import com.blankj.utilcode.util.BusUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 *    desc   : 作业
 */
class HomeWorkListFragment : BaseFragment<CourseDetailActivity>(), StatusAction, BaseAdapter.OnItemClickListener, OnRefreshListener, OnRefreshLoadMoreListener {

    companion object {
        /**
         * The argument keys must match the ones initData reads with getInt and getString.
         */
        fun newInstance(targetType: Int, targetId: String): HomeWorkListFragment {
            val fragment = HomeWorkListFragment()
            val bundle = Bundle()
            bundle.putInt("target_type", targetType)
            bundle.putString("target_id", targetId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val homeworkStatusLayout: StatusLayout by lazy { findViewById<StatusLayout>(R.id.hl_home_hint) }
    private val refreshLayout: SmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.refresh_layout) }
    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_homework_list) }

    private var targetType = 0
    private lateinit var targetId: String
    private var page = 1
    /**
     * Used both as the request size and as the limit for deciding that the last page has arrived.
     */
    var pageSize = 10

    private var adapter: HomeWorkAdapter? = null


    override fun getLayoutId(): Int = R.layout.fragment_homework_list
    override fun getStatusLayout(): StatusLayout = homeworkStatusLayout

    override fun initData() {
        // A missing type falls back to 1, and targetId is lateinit, so it must be assigned here
        // before any request sends it as a parameter.
        targetType = getInt("target_type", 1)
        targetId = getString("target_id")
        requestHomeworkList(3)
    }

    @SingleClick
    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
        val item: HomeWorkList? = adapter?.getData()?.get(position)
        item?.let {
            val activity: CourseDetailActivity = attachActivity
            // Status 1 opens the report screen. Otherwise an id other than "0" opens the info
            // screen by id, and an id of "0" opens it by sourceId with this fragment's target type
            // and id, passing targetId twice.
            if (item.status == 1) {
                HomeWorkReportActivity.start(activity, item.id)
            } else if (item.id != "0") {
                HomeWorkInfoActivity.start(activity, item.id)
            } else {
                HomeWorkInfoActivity.startForTarget(activity, item.sourceId, targetType, targetId, targetId)
            }
        }

    }

    override fun initListeners() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        BusIndex.register(this)
    }

    override fun onDestroyView() {
        BusUtils.unregister(this)
        super.onDestroyView()
    }

    /**
     * 请求作业列表接口
     *
     * @param loadStatus    加载状态
     */
    private fun requestHomeworkList(loadStatus: Int) {
        // 3：首次加载，4：下拉刷新，2：加载更多
        when(loadStatus) {
            // The first load and a refresh both restart at page 1, while load-more moves forward.
            // For example, after two load-mores page is 3.
            3, 4 -> page = 1
            2 -> page++
        }
        EasyHttp.post(this).api(HttpBaseApi("/api/Homework/getHomeworkList").params("page" to page, "pageSize" to pageSize, "targetType" to targetType, "targetId" to targetId))
                .request(object : HttpCallback<HttpData<HomeWorkListBean?>?>(this@HomeWorkListFragment) {
                    override fun onStart(call: Call?) {
                        if (loadStatus == 3) showLoading()
                    }

                    override fun onSucceed(data: HttpData<HomeWorkListBean?>?) {
                        when (loadStatus) {
                            3 -> showComplete()
                            4 -> refreshLayout.finishRefresh()
                            2 -> refreshLayout.finishLoadMore()
                        }
                        // If the response carries no data, the list stays as it is, although the
                        // loading or refresh indicator has already been closed.
                        data?.data?.let {
                            showHomeworkList(it.list, loadStatus)
                        }
                    }

                    override fun onFail(e: Exception?) {
                        when (loadStatus) {
                            3 -> showError(View.OnClickListener { requestHomeworkList(3) })
                            4 -> {
                                refreshLayout.finishRefresh()
                                // A failed refresh replaces the list with the error view, and its
                                // retry runs a full first load in mode 3.
                                showError(View.OnClickListener { requestHomeworkList(3) })
                            }
                            2 -> {
                                // Undoes the increment so the next load-more asks for the same
                                // page again. For example, if page 3 fails, page goes back to 2
                                // and the retry requests 3. Calling finishLoadMore(false) shows
                                // the failure in the footer.
                                page--
                                refreshLayout.finishLoadMore(false)
                            }
                        }
                    }
                })
    }

    /**
     * 通知数据刷新
     */
    @BusUtils.Bus(tag = "homework_refresh", threadMode = BusUtils.ThreadMode.MAIN)
    fun homeworkRefresh() {
        // Only sets a flag, so the reload runs when the fragment resumes rather than while it is
        // hidden.
        isRefresh = true
    }

    private var isRefresh = false

    override fun onResume() {
        super.onResume()
        if (isRefresh) {
            isRefresh = false
            refreshLayout.autoRefresh()
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestHomeworkList(4)
    }

    /**
     * 加载更多
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        requestHomeworkList(2)
    }

    /**
     * 显示作业列表
     */
    private fun showHomeworkList(list: List<HomeWorkList>?, loadStatus: Int) {
        // An empty first page or refresh shows the empty state. An empty load-more page skips this
        // and reaches the end-of-data check below.
        if (loadStatus != 2 && list.isNullOrEmpty()) {
            showEmpty()
            return
        } else if (adapter == null) {
            val activity: CourseDetailActivity = attachActivity
            adapter = HomeWorkAdapter(activity)
            recyclerView.addItemDecoration(DecorationSupport.create())
            adapter?.let {
                it.setOnItemClickListener(this)
                it.setData(list)
                recyclerView.adapter = it
            }
            refreshLayout.resetNoMoreData()
        } else adapter?.let {
            // A first load or a refresh replaces the rows, and load-more appends to them.
            if (loadStatus == 3 || loadStatus == 4) it.clearData()
            it.addData(list)
            refreshLayout.finishLoadMore()
        }
        // A page shorter than pageSize is treated as the last one. For example, with pageSize 10,
        // a page of 7 items turns off further load-more.
        if (list.isNullOrEmpty() || list.size < pageSize) {
            refreshLayout.finishLoadMore()
            refreshLayout.setNoMoreData(true)
        }
    }
}
