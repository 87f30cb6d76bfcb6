/*
 * Loads the home index in one request and hands it whole to HomeAdapter, which lays out the rows
 * with its own layout manager. A first load covers the screen with the status layout and a pull
 * uses the refresh header. Both end in the adapter's content, the empty view, or an error view
 * whose retry loads again as a first load.
 */
package me.garnovan.eduandroid.ui.fragment

import app.base.BaseActivity
import app.base.BaseFragment
import app.homework.adapter.HomeAdapter
import app.ui.binding.HomeFragmentBinding
import com.allusiontech.ydt.R
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import me.garnovan.eduandroid.action.StatusAction
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.GET_HOME_INDEX
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.HomeIndexBean
import me.garnovan.eduandroid.widget.StatusLayout
import okhttp3.Call

/**
 * 首页: the index's banner, categories and open courses; a pull reloads. The index's service phone
 * is kept for the customer-service dialog.
 */
class HomeFragment : BaseFragment<BaseActivity>(), StatusAction, OnRefreshListener {

    companion object {
        fun newInstance() = HomeFragment()
    }

    private lateinit var binding: HomeFragmentBinding
    private val adapter by lazy { HomeAdapter(attachActivity) }

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun getStatusLayout(): StatusLayout = binding.homeHintLayout

    override fun initView() {
        binding = HomeFragmentBinding.bind(requireView())
        binding.refreshLayout.setOnRefreshListener(this)
        // The index is a single page, so pulling to refresh is the only gesture enabled.
        binding.refreshLayout.setEnableLoadMore(false)
        // The adapter supplies the layout manager that fits its rows.
        binding.homeList.layoutManager = adapter.layoutManager()
        binding.homeList.adapter = adapter
    }

    override fun initData() {
        loadIndex(3)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadIndex(4)
    }

    // loadStatus: 3 首次加载, 4 下拉刷新
    private fun loadIndex(loadStatus: Int) {
        EasyHttp.post(this).api(HttpBaseApi(GET_HOME_INDEX).params())
            .request(object : HttpCallback<HttpData<HomeIndexBean>>(this) {
                override fun onStart(call: Call?) {
                    // Only the first load covers the screen; a pull shows the refresh header
                    // instead.
                    if (loadStatus == 3) showLoading()
                }

                override fun onSucceed(result: HttpData<HomeIndexBean>) {
                    binding.refreshLayout.finishRefresh()
                    // Stored application-wide before the rows are set, so the customer-service
                    // dialog can read it from any screen.
                    AppApplication.setServicePhone(result.data.servicePhone)
                    adapter.setIndex(result.data)
                    // Checked after setIndex, so an index that yields no rows shows the empty
                    // view.
                    if (adapter.itemCount == 0) showEmpty() else showComplete()
                }

                override fun onFail(e: Exception?) {
                    binding.refreshLayout.finishRefresh()
                    // The retry runs as a first load, so the loading view shows again.
                    showError { loadIndex(3) }
                }
            })
    }
}
