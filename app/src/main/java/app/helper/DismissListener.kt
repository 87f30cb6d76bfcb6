/*
 * Click handler shared through a lazily created instance: a click dismisses the dialog, then calls
 * AppManager's finishAllActivities.
 */
package app.helper

import android.view.View
import me.garnovan.eduandroid.manager.AppManager
import com.hjq.base.BaseDialog

internal class DismissListener<V : View> : BaseDialog.OnClickListener<View> {
    override fun onClick(dialog: BaseDialog, v: View) {
        dialog.dismiss()
        AppManager.getInstance().finishAllActivities()
    }

    companion object {
        val instance: DismissListener<View> by lazy {
            DismissListener<View>()
        }
    }
}
