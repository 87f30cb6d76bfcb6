/*
 * Exercises the settings screen for a demo user logged in before each test, with the stub server
 * stopped after each one. Tests cover measuring and clearing the cache, an update offer that ends
 * in a package install intent, the terms and privacy pages, logout, and the account deletion flow.
 * Deletion first asks for a way to verify, either a phone code or the password, and then asks for
 * confirmation. Dialogs are reached through ShadowDialog.getLatestDialog, so the main looper must
 * run first for a posted dialog to become the latest one, and idle and confirm do exactly that.
 */
package me.garnovan.eduandroid.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.allusiontech.ydt.R
import com.hjq.widget.layout.SettingBar
import me.garnovan.eduandroid.helper.AppConfig
import me.garnovan.eduandroid.manager.AppCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import testutil.MetabSupport
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @Before
    fun login() = MetabSupport.loginDemo()

    @After
    fun stop() = StubServer.stop()

    /**
     * With the default of zero seconds, only tasks already due on the main looper run.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun screen() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    private fun confirm() {
        // The dialog may still be queued, so the looper is drained before the latest dialog is
        // read.
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ui_confirm).performClick()
    }

    @Test
    fun theCacheIsMeasuredAndCleared() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // A 4096-byte file guarantees the cache size shown before the clear differs from the size
        // shown after it.
        File(app.cacheDir, "page.bin").writeBytes(ByteArray(4096))
        val screen = screen()
        val cache = screen.findViewById<SettingBar>(R.id.sb_setting_cache)
        val before = cache.getRightText().toString()
        cache.performClick()
        // The size text changing is the sign that clearing has finished, and the file is then
        // expected to be gone.
        MetabSupport.await("the cleared size") { cache.getRightText().toString() != before }
        assertFalse(File(app.cacheDir, "page.bin").exists())
    }

    @Test
    fun aNewerVersionIsOfferedAndDownloadedForInstall() {
        val screen = screen()
        screen.findViewById<View>(R.id.sb_setting_update).performClick()
        MetabSupport.await("the update dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_update_update) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_update_update).performClick()
        MetabSupport.await("the install") { shadowOf(screen.application).peekNextStartedActivity() != null }
        val install = shadowOf(screen.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        // The install is an ACTION_VIEW intent carrying the Android package MIME type, started on
        // the application once the download completes.
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun termsAndPrivacyOpenInTheBrowser() {
        val screen = screen()
        screen.findViewById<View>(R.id.sb_setting_about).performClick()
        // The about row opens the user terms page under the current host URL.
        assertEquals(AppConfig.getHostUrl() + "/web/user/userterms.html", shadowOf(screen).nextStartedActivity.getStringExtra("url"))
        screen.findViewById<View>(R.id.sb_setting_agreement).performClick()
        val privacy = shadowOf(screen).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, privacy.component!!.className)
        assertEquals(AppConfig.getHostUrl() + "/web/user/privacyPolicy.html", privacy.getStringExtra("url"))
    }

    @Test
    fun logoutGoesBackToLoginWithoutTheToken() {
        // A second activity is opened first so the test can show that logout finishes other
        // screens too, not only the settings screen.
        val other = Robolectric.buildActivity(AccountDataActivity::class.java).setup().get()
        val screen = screen()
        screen.findViewById<View>(R.id.sb_setting_exit).performClick()
        confirm()
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing && other.isFinishing)
        // After logout the stored token is the empty string, not missing.
        assertEquals("", AppCache.getInstance().getString("token"))
    }

    @Test
    fun aWrongPhoneCodeLeavesTheVerifyDialogOpen() {
        val screen = screen()
        screen.findViewById<View>(R.id.sb_setting_cancel).performClick()
        idle()
        // Menu row 0 chooses verification by phone code.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_menu_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val verify = ShadowDialog.getLatestDialog()
        verify.findViewById<EditText>(R.id.et_safe_code).setText("000000")
        verify.findViewById<View>(R.id.tv_ui_confirm).performClick()
        // The wait ends when a newer dialog has appeared and closed again, which means the
        // server's answer came back.
        MetabSupport.await("the answer") { ShadowDialog.getLatestDialog().let { it != verify && !it.isShowing } }
        assertTrue(verify.isShowing)
        // The refused code leaves the verify dialog open and the user still logged in with a
        // token.
        assertFalse(AppCache.getInstance().getString("token").isNullOrEmpty())
    }

    @Test
    fun aDeletedAccountIsVerifiedConfirmedAndLoggedOff() {
        val screen = screen()
        screen.findViewById<View>(R.id.sb_setting_cancel).performClick()
        idle()
        val ways = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_menu_list)
        // Menu row 1 chooses verification by password, answered with the demo account's password.
        ways.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        val password = ShadowDialog.getLatestDialog()
        password.findViewById<EditText>(R.id.tv_input_message).setText(MetabSupport.PASSWORD)
        password.findViewById<View>(R.id.tv_ui_confirm).performClick()
        // The confirmation is a new dialog, distinct from the password dialog, that has a confirm
        // button.
        MetabSupport.await("the confirmation") {
            ShadowDialog.getLatestDialog().let { it != password && it.findViewById<View>(R.id.tv_ui_confirm) != null }
        }
        confirm()
        // Logoff finishes the screen, opens login and clears the token, the same end state as a
        // plain logout.
        MetabSupport.await("the logoff") { screen.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals("", AppCache.getInstance().getString("token"))
    }
}
