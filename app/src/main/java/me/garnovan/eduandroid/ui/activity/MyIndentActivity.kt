/*
 * Shows the user's order list page by page in a pull-to-refresh list, with a status layout for the
 * loading, empty and error states, and lets the user pay, cancel or delete an order. loadIndents
 * is the one place that fetches pages: its loadStatus code picks the page to request, the refresh
 * indicator to close, and whether showIndents replaces or appends rows. Cancel and delete post the
 * order id, then change only that adapter row instead of reloading. A bus event tagged
 * "pay_success_refresh" only sets a flag, and the next onResume runs the refresh, so a payment
 * made on another screen shows up when the user comes back.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.allusiontech.ydt.R
import com.hjq.bar.TitleBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import me.garnovan.eduandroid.action.StatusAction
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.SingleClick
import app.base.BaseActivity
import com.hjq.base.BaseAdapter
import com.hjq.base.BaseDialog
import me.garnovan.eduandroid.helper.AppConfig
import app.homework.adapter.IndentAdapter
import app.ui.dialog.ConfirmDialog
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.IndentBean
import me.garnovan.eduandroid.http.response.IndentBeanList
import me.garnovan.eduandroid.widget.StatusLayout
import okhttp3.Call
import com.blankj.utilcode.util.BusIndex
import com.blankj.utilcode.util.BusUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MyIndentActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener,
    StatusAction, BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {

    /** 标题栏对象  */
    private val mTbIndentTitle: TitleBar by lazy { findViewById(R.id.tb_indent_title) }

    /** 下拉刷新布局  */
    private val mRefreshLayout: SmartRefreshLayout by lazy { findViewById(R.id.refresh_layout) }

    /** RecyclerView 对象  */
    private val mRvIndentList: RecyclerView by lazy { findViewById(R.id.rv_indent_list) }
    /**
     * Created by showIndents on the first non-empty first page and null until then, so both click
     * handlers return early before any data has arrived.
     */
    var mIndentListAdapter: IndentAdapter? = null

    /** 状态布局布局  */
    private val mSlIndentLayout: StatusLayout by lazy { findViewById(R.id.sl_indent_layout) }

    /**
     * Set by the payment bus event and cleared in onResume, which then starts one automatic
     * refresh.
     */
    private var refreshPayLoad = false

    /**
     * Sent with every request; a page with fewer rows than this is treated as the last one.
     */
    var pageSize: Int = 20

    /**
     * Page numbers start at 1. The page is reset to 1 for a first load or a refresh, raised before
     * a next-page request, and lowered again if that request fails.
     */
    private var mPage = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_my_indent
    }

    /**
     * Registers this activity for both the pull-down refresh callback and the load-more callback.
     */
    override fun initView() {
        setTitle("我的订单")
        mRefreshLayout.setOnLoadMoreListener(this)
        mRefreshLayout.setOnRefreshListener(this)
    }

    @SingleClick
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View, position: Int) {
        val adapter = mIndentListAdapter ?: return
        val bean = adapter.getItem(position)
        // Only orders with status "1" open the order page; for example, orderId 42 opens the host
        // URL plus "/order/42" in BrowserActivity.
        if (bean.status == "1") {
            BrowserActivity.start(this@MyIndentActivity, AppConfig.getHostUrl() + "/order/" + bean.orderId)
        }
    }

    @SingleClick
    override fun onChildClick(recyclerView: RecyclerView?, childView: View, position: Int) {
        val adapter = mIndentListAdapter ?: return
        val bean = adapter.getItem(position)
        // Branches on the id of the clicked child view; showIndents registers a child listener for
        // exactly these three ids.
        when {
            childView.id == R.id.tv_btn_pay -> {
                if (bean.status == "1") {
                    BrowserActivity.start(this@MyIndentActivity, AppConfig.getHostUrl() + "/order/" + bean.orderId)
                }
            }
            childView.id == R.id.tv_btn_cancel -> {
                cancelIndent(bean, position)
            }
            childView.id == R.id.tv_btn_del -> {
                // Delete asks for confirmation first. The dialog closes itself, and the request
                // runs only from onConfirm.
                ConfirmDialog.Builder(getActivity()).setTitle("提示")
                    .setMessage("删除后订单信息将无法恢复，是否确认删除？")
                    .setConfirmText(getString(R.string.common_confirm))
                    .setCancelText(getString(R.string.common_cancel))
                    .setAutoDismiss(true).setListener(object : ConfirmDialog.Listener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            deleteIndent(bean, position)
                        }
                    })
                    .show()
            }

        }
    }

    override fun initData() {
        // Registration lets the bus call paySuccessRefresh; onDestroy unregisters this activity.
        BusIndex.register(this)
        loadIndents(3)
    }

    override fun onDestroy() {
        BusUtils.unregister(this)
        super.onDestroy()
    }

    override fun getStatusLayout(): StatusLayout {
        return mSlIndentLayout
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadIndents(2)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadIndents(4)
    }

    /**
     * Requests a page of orders.
     * loadStatus: 2 loads the next page, 3 is the first load or a retry, 4 is a pull-to-refresh.
     */
    private fun loadIndents(loadStatus: Int) {
        // Example: if mPage is 3 and a refresh arrives, the page goes back to 1, so the next load
        // more asks for page 2.
        if (loadStatus == 4 || loadStatus == 3) {
            mPage = 1
        } else if (loadStatus == 2) {
            mPage++
        }
        EasyHttp.post(this).api(
            HttpBaseApi("/order/order/orderList")
                .params("page" to mPage, "pageSize" to pageSize)
        )
            .request(object : HttpCallback<HttpData<IndentBeanList?>>(this@MyIndentActivity) {
                // Closes the indicator that this mode opened before showing rows; if the response
                // has null data, the list is left as it was.
                override fun onSucceed(result: HttpData<IndentBeanList?>) {
                    // 隐藏刷新头部
                    if (loadStatus == 2) {
                        mRefreshLayout.finishLoadMore()
                    } else if (loadStatus == 3) {
                        showComplete()
                    } else if (loadStatus == 4) {
                        mRefreshLayout.finishRefresh()
                    }
                    if (result.data != null) {
                        showIndents(result.data?.list, loadStatus)
                    }
                }

                override fun onStart(call: Call?) {
                    // Only the first load uses the full-screen loading state; refresh and load
                    // more use the refresh layout's own header and footer.
                    if (loadStatus == 3) {
                        showLoading()
                    }
                }

                override fun onFail(e: Exception?) {
                    if (loadStatus == 2) {
                        // Undoes the earlier increment so the next load more asks for the same
                        // page that failed.
                        mPage--
                        mRefreshLayout.finishLoadMore(false)
                    } else if (loadStatus == 3) {
                        showError(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                loadIndents(3)
                            }
                        })
                    } else if (loadStatus == 4) {
                        mRefreshLayout.finishRefresh()
                        // A failed refresh replaces the list with the error state. Its retry runs
                        // as a first load (3), so the loading state appears again.
                        showError(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                loadIndents(3)
                            }
                        })
                    }
                }
            })
    }

    private fun cancelIndent(bean: IndentBean, position: Int) {
        EasyHttp.post(this).api(
            HttpBaseApi("/order/order/cancel")
                .params("orderId" to bean.orderId)
        )
            .request(object : HttpCallback<HttpData<IndentBeanList?>>(this@MyIndentActivity) {
                override fun onSucceed(result: HttpData<IndentBeanList?>) {
                    hideDialog()
                    // Marks the order as cancelled on the device with status "3" and redraws only
                    // that row, without fetching the list again.
                    bean.status = "3"
                    mIndentListAdapter?.notifyItemChanged(position)
                }

                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onFail(e: Exception?) {
                    hideDialog()
                }
            })
    }

    private fun deleteIndent(bean: IndentBean, position: Int) {
        EasyHttp.post(this).api(
            HttpBaseApi("/order/order/delete")
                .params("orderId" to bean.orderId)
        )
            .request(object : HttpCallback<HttpData<IndentBeanList?>>(this@MyIndentActivity) {
                override fun onSucceed(result: HttpData<IndentBeanList?>) {
                    hideDialog()
                    // Removes the row at the position that was captured when the delete button was
                    // clicked.
                    mIndentListAdapter?.removeItem(position)
                }

                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onFail(e: Exception?) {
                    hideDialog()
                }
            })
    }

    private fun showIndents(list: List<IndentBean>?, loadStatus: Int) {
        // An empty first page or an empty refreshed page shows the empty state. An empty next page
        // goes on so the code below can set no-more-data.
        if (loadStatus != 2 && (list == null || list.isEmpty())) {
            showEmpty()
            return
        }
        // The first results create the adapter, wire up the click listeners and attach it to the
        // RecyclerView; resetNoMoreData turns load more back on.
        if (mIndentListAdapter == null) {
            mIndentListAdapter = IndentAdapter(this@MyIndentActivity)
            mIndentListAdapter?.setOnItemClickListener(this@MyIndentActivity)
            mIndentListAdapter?.setOnChildClickListener(R.id.tv_btn_pay, this@MyIndentActivity)
            mIndentListAdapter?.setOnChildClickListener(R.id.tv_btn_cancel, this@MyIndentActivity)
            mIndentListAdapter?.setOnChildClickListener(R.id.tv_btn_del, this@MyIndentActivity)
            mIndentListAdapter?.setData(list)
            mRvIndentList.setAdapter(mIndentListAdapter)
            mRefreshLayout.resetNoMoreData()
        } else {
            // A refresh or a retry replaces the existing rows, while a next page is added to the
            // end.
            if (loadStatus == 3 || loadStatus == 4) {
                mIndentListAdapter?.clearData()
            }
            mIndentListAdapter?.addData(list)
            mRefreshLayout.finishLoadMore()
        }
        // Example: with pageSize 20 and 12 rows returned, this is the last page, so the footer
        // shows no more data and load more stops.
        if (list == null || list.isEmpty() || list.size < pageSize) {
            mRefreshLayout.finishLoadMore()
            mRefreshLayout.setNoMoreData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before refreshing, so one payment event causes only one refresh.
        if (refreshPayLoad) {
            refreshPayLoad = false
            mRefreshLayout.autoRefresh()
        }
    }

    /**
     * The bus calls this by its tag, and only while the activity is registered.
     */
    @BusUtils.Bus(tag = "pay_success_refresh")
    fun paySuccessRefresh() {
        refreshPayLoad = true
    }

    companion object Starter {

        @DebugLog
        fun start(context: Context) {
            val intent = Intent(context, MyIndentActivity::class.java)
            // A context that is not an Activity has no task to start into, so the new-task flag is
            // added before starting the activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
