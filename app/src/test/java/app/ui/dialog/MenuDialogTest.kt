/*
 * Opens MenuDialog with two entries and taps the second row. The listener must receive that row's
 * position paired with its entry, and the dialog must close.
 */
package app.ui.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.allusiontech.ydt.R
import com.hjq.base.BaseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MenuDialogTest {

    @Test
    fun aTappedRowIsAnsweredWithItsPositionAndEntry() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var picked: Pair<Int, Any?>? = null
        val dialog = MenuDialog.Builder(activity)
            .setList(arrayListOf("通过手机号验证", "通过密码验证"))
            .setListener(object : MenuDialog.Listener<Any> {
                override fun onSelected(dialog: BaseDialog?, position: Int, data: Any?) {
                    picked = position to data
                }
            })
            .show()
        // Lets the RecyclerView lay out its rows. findViewHolderForAdapterPosition returns null
        // for a row not yet laid out, which would make the !! below throw.
        ShadowLooper.idleMainLooper()
        val list = dialog.findViewById<RecyclerView>(R.id.rv_menu_list)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(1 to "通过密码验证", picked)
        assertFalse(dialog.isShowing)
    }
}
