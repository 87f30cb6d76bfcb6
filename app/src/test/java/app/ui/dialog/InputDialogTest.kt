/*
 * Builds InputDialog on a plain activity and checks three things: the shared InputTypeListener
 * masks the input once the dialog shows, confirm hands back the typed text and closes the dialog
 * by default, and with auto dismiss off, cancel only reaches the listener.
 */
package app.ui.dialog

import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.allusiontech.ydt.R
import com.hjq.base.BaseDialog
import me.garnovan.eduandroid.ui.activity.InputTypeListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InputDialogTest {

    /**
     * JUnit creates a new test instance for every test, so each test gets its own freshly set-up
     * activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun showListenerMasksTheInputAndConfirmAnswersWithTheText() {
        var answer: String? = null
        val dialog = InputDialog.Builder(activity)
            .setTitle("修改账号")
            .addOnShowListener(InputTypeListener)
            .setListener(object : InputDialog.Listener {
                override fun onConfirm(dialog: BaseDialog?, content: String?) {
                    answer = content
                }
            })
            .show()
        // Runs pending main-thread work so that the show listener has acted before the input's
        // transformation is checked.
        ShadowLooper.idleMainLooper()
        val input = dialog.findViewById<EditText>(R.id.tv_input_message)
        assertTrue(input.transformationMethod is PasswordTransformationMethod)

        input.setText("student01")
        // Confirm hands the listener the text set just above, and auto dismiss, on by default,
        // closes the dialog.
        dialog.findViewById<android.view.View>(R.id.tv_ui_confirm).performClick()
        assertEquals("student01", answer)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun withoutAutoDismissCancelLeavesTheDialogToTheListener() {
        var cancelled = false
        // With auto dismiss off, the buttons leave closing to the listener, so the dialog must
        // still be showing after cancel.
        val dialog = InputDialog.Builder(activity)
            .setAutoDismiss(false)
            .setListener(object : InputDialog.Listener {
                // Empty because only the cancel path is exercised here.
                override fun onConfirm(dialog: BaseDialog?, content: String?) {}
                override fun onCancel(dialog: BaseDialog?) {
                    cancelled = true
                }
            })
            .show()
        dialog.findViewById<android.view.View>(R.id.tv_ui_cancel).performClick()
        assertTrue(cancelled)
        assertTrue(dialog.isShowing)
    }
}
