/*
 * A WebView whose settings, applied once at construction, turn on JavaScript and DOM storage, fit
 * wide pages to the view's width and keep navigation inside the view. The JvmOverloads
 * constructors let it be inflated from XML.
 */
package me.garnovan.eduandroid.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The app's web view for course, classroom and homework pages: scripts and DOM storage on, pages fitted to
 * the width, and links opened in the same view.
 */
@SuppressLint("SetJavaScriptEnabled")
class BrowserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // A wide viewport honours the width the page asks for, and overview mode then zooms out so
        // that width fits the view.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // Setting any WebViewClient makes link clicks load here instead of handing the URL to
        // another app. The default client overrides nothing else.
        webViewClient = WebViewClient()
    }
}
