/*
 * Wires a BrowserView into the screen. The WebViewClient drives the progress bar, the refresh
 * spinner and the error state, and the WebChromeClient feeds progress and the page title. reload
 * is the one path that clears the error and loads again. start is the entry point and passes the
 * address as an intent extra that initData loads.
 */
package me.garnovan.eduandroid.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.allusiontech.ydt.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import app.base.BaseActivity
import me.garnovan.eduandroid.action.StatusAction
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.widget.BrowserView
import me.garnovan.eduandroid.widget.StatusLayout

/**
 * Shows a web page (terms, privacy policy, order payment) in the app's browser view: a progress
 * bar while it loads, pull to reload, and a tap on the error page to try again.
 */
class BrowserActivity : BaseActivity(), StatusAction {

    /**
     * Views are looked up on first use, so they must not be touched before the layout is set.
     */
    private val hintLayout: StatusLayout by lazy { findViewById(R.id.hl_browser_hint) }
    private val progressBar: ProgressBar by lazy { findViewById(R.id.pb_browser_progress) }
    private val refreshLayout: SmartRefreshLayout by lazy { findViewById(R.id.sl_browser_refresh) }
    private val browserView: BrowserView by lazy { findViewById(R.id.wv_browser_view) }

    override fun getLayoutId(): Int = R.layout.browser_activity

    override fun getStatusLayout(): StatusLayout = hintLayout

    override fun initView() {
        browserView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar.visibility = View.GONE
                // Also ends a pull-to-refresh started through reload.
                refreshLayout.finishRefresh()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only a main-frame failure shows the error page; a failed image or script leaves
                // the page as it is.
                if (request?.isForMainFrame == true) {
                    showError { reload() }
                }
            }
        }
        browserView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // The page's own title replaces the screen title.
                setTitle(title)
            }
        }
        refreshLayout.setOnRefreshListener { reload() }
    }

    override fun initData() {
        browserView.loadUrl(getString(INTENT_KEY_URL))
    }

    private fun reload() {
        // Hides the error state first so the page is visible while it reloads.
        showComplete()
        browserView.reload()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back walks the page history first and leaves the screen only when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && browserView.canGoBack()) {
            browserView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Releases the WebView before the activity's own teardown.
        browserView.destroy()
        super.onDestroy()
    }

    companion object {
        private const val INTENT_KEY_URL = "url"

        @DebugLog
        fun start(context: Context, url: String) {
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra(INTENT_KEY_URL, url)
            // Starting an activity from a non-Activity context without NEW_TASK throws.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
