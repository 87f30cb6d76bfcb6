/*
 * Runs two BaseActivity subclasses that differ only in their layout: one checks that the title
 * reaches the title bar and that its back arrow finishes the screen, the other checks the wait
 * dialog and the failure toast around a request.
 */
package app.base

import android.widget.TextView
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

    class BarScreen : BaseActivity() {
        override fun getLayoutId() = R.layout.activity_my_indent
    }

    @Test
    fun theTitleReachesTheTitleBarAndItsBackArrowGoesBack() {
        val screen = Robolectric.buildActivity(BarScreen::class.java).setup().get()
        screen.title = "我的订单"
        // titleBar is nullable, so BarScreen's layout must produce a bar or this line throws.
        val bar = screen.titleBar!!
        assertEquals("我的订单", (bar.getChildAt(0) as TextView).text) // the title, then the back arrow
        bar.getChildAt(1).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aRequestShowsTheWaitDialogUntilItEndsAndAFailureIsToasted() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        // onStart, onFail and onEnd are called directly, in the order a request would reach them.
        // The dialog must stay up until onEnd, and the exception's message must be toasted.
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
