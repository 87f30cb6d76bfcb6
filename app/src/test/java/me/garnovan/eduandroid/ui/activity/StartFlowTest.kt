/*
 * Runs the first-launch path against a server started before the test and stopped after it. The
 * splash screen shows a consent dialog; confirming it stores the privacy flag and opens login. The
 * login screen is then driven through a password login into HomeActivity. The test asserts that a
 * token was stored and that the user info holds the account's mobile number.
 */
package me.garnovan.eduandroid.ui.activity

import com.allusiontech.ydt.R
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.manager.AppCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testutil.StartSupport.click
import testutil.StartSupport.nextStarted
import testutil.StartSupport.open
import testutil.StartSupport.startServer
import testutil.StartSupport.stopServer
import testutil.StartSupport.type
import testutil.StartSupport.until

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    @Before
    fun setUp() = startServer()

    @After
    fun tearDown() = stopServer()

    @Test
    fun consentThenPasswordLoginOpensHome() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The consent dialog shows only after the splash screen has run, so the test waits for it
        // instead of reading it at once.
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_ui_confirm).performClick()
        assertTrue(AppCache.getInstance().getBoolean("personal_privacy"))
        val login = open(nextStarted(splash), LoginActivity::class.java)
        // the consent starts the DRM server off the main thread
        until { AppApplication.getDrmServerPort() > 0 }

        click(login, R.id.iv_privacy_status)
        login.onRightClick(login.findViewById(R.id.tb_login_bar))
        type(login, R.id.edit_password_login_account, "13800000000")
        type(login, R.id.edit_password_login_pwd, "12345678")
        click(login, R.id.btn_login_commit)

        assertEquals(HomeActivity::class.java.name, nextStarted(login).component!!.className)
        // A non-empty stored token and the user info's mobile show that the login response was
        // saved.
        assertTrue(AppCache.getInstance().getString("token").isNotEmpty())
        assertEquals("13800000000", AppApplication.getMeInfo()!!.mobile)
    }
}
