package app.base

import com.allusiontech.ydt.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class Screen : BaseActivity() {
        override fun getLayoutId() = R.layout.message_dialog
    }

    @Test
    fun aRequestShowsTheWaitDialogUntilItEndsAndAFailureIsToasted() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        screen.onStart(null)
        val wait = ShadowDialog.getLatestDialog()
        assertTrue(wait.isShowing)
        assertTrue(wait.findViewById<android.view.View>(R.id.tv_wait_message) != null)

        screen.onFail(Exception("网络请求超时"))
        screen.onEnd(null)
        assertFalse(wait.isShowing)
        assertEquals("网络请求超时", ShadowToast.getTextOfLatestToast())
    }
}
