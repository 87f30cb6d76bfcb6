/*
 * Covers the login screen's password, phone-code and WeChat flows against the stub server, which
 * also records the SMS codes it sends so tests can type them back. Each test starts a fresh login
 * screen with its privacy view tapped once, and switches forms through the title bar's right
 * click. Outcomes are read from the activities started or the toasts shown. Network replies are
 * awaited with until.
 */
package me.garnovan.eduandroid.ui.activity

import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import com.allusiontech.ydt.R
import me.garnovan.eduandroid.app.AppApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer
import testutil.StartSupport.click
import testutil.StartSupport.nextStarted
import testutil.StartSupport.open
import testutil.StartSupport.startServer
import testutil.StartSupport.stopServer
import testutil.StartSupport.type
import testutil.StartSupport.until

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * Built in setUp and shared by the helpers; the forgotten-password flow returns to this same
     * instance.
     */
    private lateinit var login: LoginActivity

    @Before
    fun setUp() {
        startServer()
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        click(login, R.id.iv_privacy_status)
    }

    @After
    fun tearDown() = stopServer()

    private fun passwordLogin(account: String, password: String) {
        // The title bar's right action switches the screen to its password form.
        login.onRightClick(login.findViewById(R.id.tb_login_bar))
        type(login, R.id.edit_password_login_account, account)
        type(login, R.id.edit_password_login_pwd, password)
        click(login, R.id.btn_login_commit)
    }

    /** Asks for a code for the phone typed in the screen and returns the code the server sent. */
    private fun requestCode(screen: android.app.Activity, phone: String, button: Int): String {
        click(screen, button)
        // The server is polled until it holds a code for this phone, so the returned value is
        // never taken before it exists.
        until { StubServer.smsCode(phone) != null }
        return StubServer.smsCode(phone)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        passwordLogin("13800000000", "wrongpass1")
        until { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun emptyPhoneOrPasswordIsRefusedBeforeAnyRequest() {
        click(login, R.id.btn_login_commit)
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        // With nothing typed, the phone form refuses first and the phone field gets an animation
        // as the visible cue.
        assertNotNull(login.findViewById<View>(R.id.edit_fast_login_phone_number).animation)
        login.onRightClick(login.findViewById(R.id.tb_login_bar))
        type(login, R.id.edit_password_login_account, "13800000000")
        click(login, R.id.btn_login_commit)
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
        assertNotNull(login.findViewById<View>(R.id.edit_password_login_pwd).animation)
    }

    @Test
    fun forgottenPasswordIsResetAndTheNewOneLogsIn() {
        login.onRightClick(login.findViewById(R.id.tb_login_bar))
        click(login, R.id.tv_forget_pwd)
        // The reset screen is built from the intent the login screen started.
        val find = open(nextStarted(login), FindPswActivity::class.java)
        type(find, R.id.edit_find_pwd_phone_number, "13800000000")
        type(find, R.id.edit_find_pwd_phone_code, requestCode(find, "13800000000", R.id.cv_find_pwd_code_countdown))
        type(find, R.id.edit_new_password_find, "newpass88")
        click(find, R.id.btn_find_pwd_commit)
        // The reset screen finishing marks success. The login screen is still in its password
        // form, so the new password is typed straight in.
        until { find.isFinishing }

        type(login, R.id.edit_password_login_account, "13800000000")
        type(login, R.id.edit_password_login_pwd, "newpass88")
        click(login, R.id.btn_login_commit)
        assertEquals(HomeActivity::class.java.name, nextStarted(login).component!!.className)
    }

    @Test
    fun newWechatAccountIsBoundToAMobileAndLogsIn() {
        // Installs WeChat's package in the shadow package manager so the login screen sees the app
        // as present.
        shadowOf(login.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        click(login, R.id.iv_login_wechat)
        // A new WeChat account turns the phone form into the bind form, shown by its title.
        until { login.findViewById<TextView>(R.id.tv_fast_login_title).text == "绑定手机号" }

        type(login, R.id.edit_fast_login_phone_number, "13900000001")
        type(login, R.id.edit_fast_login_phone_code, requestCode(login, "13900000001", R.id.cv_code_countdown))
        click(login, R.id.btn_login_commit)
        assertEquals(HomeActivity::class.java.name, nextStarted(login).component!!.className)
        // After binding, the user info reports the WeChat binding as 1.
        assertEquals(1, AppApplication.getMeInfo()!!.getThirdStatus().getWechat())
    }

    @Test
    fun aWechatLoginThatFailsOtherwiseStaysOnTheLoginWithItsMessage() {
        shadowOf(login.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        // With the server stopped, the WeChat login's request fails, so only the network error
        // toast appears and the bind form never shows.
        StubServer.stop()
        click(login, R.id.iv_login_wechat)
        until { ShadowToast.getTextOfLatestToast() == "网络请求失败，请检查网络" }
        assertNotEquals("绑定手机号", login.findViewById<TextView>(R.id.tv_fast_login_title).text)
    }
}
