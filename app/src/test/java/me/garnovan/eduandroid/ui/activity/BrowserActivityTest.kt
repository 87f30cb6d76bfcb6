/*
 * Checks that the in-app browser loads the URL it was started with and reloads on a
 * pull-to-refresh, with the stub server started before each test and stopped after it. The page is
 * opened through BrowserActivity.start from a live login screen. The intent that call started is
 * then built into a running browser activity.
 */
package me.garnovan.eduandroid.ui.activity

import com.allusiontech.ydt.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import me.garnovan.eduandroid.helper.AppConfig
import me.garnovan.eduandroid.widget.BrowserView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.StartSupport.nextStarted
import testutil.StartSupport.open
import testutil.StartSupport.startServer
import testutil.StartSupport.stopServer
import testutil.StartSupport.until

@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest {

    @Before
    fun setUp() = startServer()

    @After
    fun tearDown() = stopServer()

    @Test
    fun loadsTheServersPageAndPullingReloadsIt() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val url = AppConfig.getHostUrl() + "/web/user/userterms.html"
        BrowserActivity.start(login, url)
        // The intent the login screen just started is built into the browser activity whose
        // WebView shadow is inspected.
        val browser = open(nextStarted(login), BrowserActivity::class.java)
        val web = shadowOf(browser.findViewById<BrowserView>(R.id.wv_browser_view))
        assertEquals(url, web.lastLoadedUrl)

        browser.findViewById<SmartRefreshLayout>(R.id.sl_browser_refresh).autoRefresh()
        until { web.reloadInvocations == 1 }
    }
}
