package app.helper

import android.view.View
import me.garnovan.eduandroid.manager.AppManager
import e.l.b.f_2

internal class DismissListener<V : View> : f_2.i_2<View> {
    /**
     * Dismisses the dialog and then finishes every activity, not just the current one.
     */
    override fun a(dialog: f_2, v: View) {
        dialog.dismiss()
        AppManager.getInstance().finishAllActivities()
    }

    companion object {
        val instance: DismissListener<View> by lazy {
            DismissListener<View>()
        }
    }
}
