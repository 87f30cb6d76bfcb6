/*
 * Runs AccountDataActivity against StubServer, logging in through MetabSupport and checking both
 * the setting bars and the user record the server holds. Most changes first pass an account check:
 * verify picks password or SMS from the menu dialog, and dialogInput and confirmSmsCode fill
 * whichever dialog is newest. Screens the activity starts are built from their recorded intents,
 * and results are fed back by hand. The main looper is advanced with idle, MetabSupport.await
 * polls for work done away from it, and StubServer is stopped after each test.
 */
package me.garnovan.eduandroid.ui.activity

import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.allusiontech.ydt.R
import com.hjq.widget.layout.SettingBar
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.manager.AppCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import testutil.MetabSupport
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountDataActivityTest {

    @After
    fun stop() = StubServer.stop()

    /**
     * With the default of 0, only tasks that are already due run; idle(1) moves the clock one
     * second ahead.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun bar(screen: AccountDataActivity, id: Int) = screen.findViewById<SettingBar>(id)

    /**
     * Always acts on the newest dialog, so it must be called after the intended dialog is shown.
     */
    private fun dialogInput(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.tv_input_message).setText(text)
        dialog.findViewById<View>(R.id.tv_ui_confirm).performClick()
    }

    /** Answers the account check: by password (after an empty one) or by an SMS code to the mobile. */
    private fun verify(byPassword: Boolean) {
        idle()
        val ways = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_menu_list)
        // Row 1 of the verification menu is the password way and row 0 is the SMS way.
        ways.findViewHolderForAdapterPosition(if (byPassword) 1 else 0)!!.itemView.performClick()
        idle()
        if (byPassword) {
            // The empty password is refused with a toast, and the same dialog stays open for the
            // real password.
            dialogInput("")
            assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast())
            dialogInput(MetabSupport.PASSWORD)
        } else {
            confirmSmsCode(MetabSupport.MOBILE)
        }
        idle()
    }

    private fun confirmSmsCode(mobile: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.cv_safe_countdown).performClick()
        // The code is read from the server once the countdown button has asked for it.
        MetabSupport.await("the SMS code") { StubServer.smsCode(mobile) != null }
        dialog.findViewById<EditText>(R.id.et_safe_code).setText(StubServer.smsCode(mobile))
        dialog.findViewById<View>(R.id.tv_ui_confirm).performClick()
    }

    @Test
    fun barsShowTheAccountAndAVerifiedAccountChangeIsSaved() {
        MetabSupport.loginDemo()
        val screen = Robolectric.buildActivity(AccountDataActivity::class.java).setup().get()
        assertEquals("demo", bar(screen, R.id.sb_person_data_account).getRightText())
        // The mobile number 13800000000 is shown with its middle four digits masked.
        assertEquals("138****0000", bar(screen, R.id.sb_person_data_mobile).getRightText())
        assertEquals("已设置", bar(screen, R.id.sb_person_data_pwd).getRightText())
        assertEquals("未绑定", bar(screen, R.id.sb_person_data_wechat).getRightText())

        bar(screen, R.id.sb_person_data_account).performClick()
        verify(byPassword = true)
        // The verification dialog is replaced by the account input dialog; the wait ends when the
        // newest dialog's input id resolves to an EditText.
        MetabSupport.await("the account dialog") { ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_input_message) is EditText }
        dialogInput("demo2")
        MetabSupport.await("the new account") { bar(screen, R.id.sb_person_data_account).getRightText() == "demo2" }
        // The new account is also on the server's record, not only in the bar.
        assertEquals("demo2", MetabSupport.userInfo().getAccount())
    }

    @Test
    fun theMobileChangesWithTheLicenseAndTheRightSmsCode() {
        MetabSupport.loginDemo()
        val controller = Robolectric.buildActivity(AccountDataActivity::class.java).setup()
        bar(controller.get(), R.id.sb_person_data_mobile).performClick()
        verify(byPassword = false)
        // After the SMS check, the activity starts the license screen; it is only peeked here so
        // that nextStartedActivity can still take it.
        MetabSupport.await("the license") { shadowOf(controller.get()).peekNextStartedActivity() != null }
        // The phone reset screen is built from that intent, and the account screen is paused while
        // the reset screen is on top.
        val reset = Robolectric.buildActivity(PhoneResetActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup().get()
        controller.pause()

        val mobile = "13900000000"
        reset.findViewById<EditText>(R.id.et_phone_reset_phone).setText(mobile)
        reset.findViewById<View>(R.id.cv_phone_reset_countdown).performClick()
        MetabSupport.await("the SMS code") { StubServer.smsCode(mobile) != null }
        val code = reset.findViewById<EditText>(R.id.et_phone_reset_code)
        // Picks a wrong code that can never equal the real one.
        code.setText(if (StubServer.smsCode(mobile) == "000000") "111111" else "000000")
        reset.findViewById<View>(R.id.btn_phone_reset_commit).performClick()
        MetabSupport.await("the refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误或已过期" }
        // A second of clock passes before the commit button is tapped again.
        idle(1)
        code.setText(StubServer.smsCode(mobile))
        reset.findViewById<View>(R.id.btn_phone_reset_commit).performClick()
        MetabSupport.await("the change") { reset.isFinishing }

        // Resuming the account screen refreshes its mobile bar to the new number, masked as
        // 139****0000.
        controller.resume()
        assertEquals("139****0000", bar(controller.get(), R.id.sb_person_data_mobile).getRightText())
        assertEquals(mobile, MetabSupport.userInfo().mobile)
    }

    @Test
    fun thePasswordChangeNeedsTheOldOne() {
        MetabSupport.loginDemo()
        val screen = Robolectric.buildActivity(AccountDataActivity::class.java).setup().get()
        bar(screen, R.id.sb_person_data_pwd).performClick()
        // With a password already set, the bar opens the reset screen directly, without an account
        // check.
        val reset = Robolectric.buildActivity(PasswordResetActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val commit = reset.findViewById<View>(R.id.btn_password_reset_commit)
        reset.findViewById<EditText>(R.id.et_password_reset_password1).setText("new-pass-1")
        commit.performClick()
        // A new password without the old one is refused with this toast.
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast())

        idle(1)
        // The token from before the change, which the successful change must replace.
        val token = AppCache.getInstance().getString("token")
        reset.findViewById<EditText>(R.id.et_password_reset_old_password).setText(MetabSupport.PASSWORD)
        commit.performClick()
        MetabSupport.await("the change") { reset.isFinishing }
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast())
        assertNotEquals(token, AppCache.getInstance().getString("token"))
        MetabSupport.userInfo()
    }

    @Test
    fun aFirstPasswordIsSetWithAnSmsCode() {
        val mobile = "13700000000"
        // A new account has no password, so the bar reads 未设置 and the old-password field is hidden
        // later.
        MetabSupport.loginNew(mobile)
        val screen = Robolectric.buildActivity(AccountDataActivity::class.java).setup().get()
        val pwdBar = bar(screen, R.id.sb_person_data_pwd)
        assertEquals("未设置", pwdBar.getRightText())
        pwdBar.performClick()
        idle()
        confirmSmsCode(mobile)
        // The reset screen is started for a result; because the two activities are built
        // separately, that result is delivered by hand at the end.
        val started = shadowOf(screen).nextStartedActivityForResult
        val reset = Robolectric.buildActivity(PasswordResetActivity::class.java, started.intent).setup().get()
        assertEquals(View.GONE, reset.findViewById<View>(R.id.et_password_reset_old_password).visibility)
        reset.findViewById<EditText>(R.id.et_password_reset_password1).setText("first-pass-1")
        reset.findViewById<View>(R.id.btn_password_reset_commit).performClick()
        MetabSupport.await("the password") { reset.isFinishing }

        // Passing the reset screen's result code back is what turns the bar to 已设置.
        shadowOf(screen).receiveResult(started.intent, shadowOf(reset).resultCode, null)
        assertEquals("已设置", pwdBar.getRightText())
        assertEquals(1, MetabSupport.userInfo().passwordFlag)
    }

    @Test
    fun weChatIsBoundAndUnboundAfterTheAccountCheck() {
        MetabSupport.loginDemo()
        val screen = Robolectric.buildActivity(AccountDataActivity::class.java).setup().get()
        val wechat = bar(screen, R.id.sb_person_data_wechat)
        wechat.performClick()
        assertEquals("未安装微信，暂无法绑定", ShadowToast.getTextOfLatestToast())

        // Installing the package that the check looks for lets the next click go on to the account
        // check.
        shadowOf(screen.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        idle(1)
        wechat.performClick()
        verify(byPassword = true)
        MetabSupport.await("the binding") { wechat.getRightText() == "已绑定" }
        assertEquals(1, MetabSupport.userInfo().getThirdStatus().getWechat())

        idle(1)
        wechat.performClick()
        idle()
        // Unbinding first asks for confirmation, then runs the account check.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ui_confirm).performClick()
        verify(byPassword = true)
        MetabSupport.await("the unbinding") { wechat.getRightText() == "未绑定" }
        // Both the locally held me-info and the server record show the binding removed.
        assertEquals(0, AppApplication.getMeInfo()!!.getThirdStatus().getWechat())
        assertEquals(0, MetabSupport.userInfo().getThirdStatus().getWechat())
    }
}
