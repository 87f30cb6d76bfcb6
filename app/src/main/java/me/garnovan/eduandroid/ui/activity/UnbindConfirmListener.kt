/*
 * On confirm, it asks for account verification, then passes the resulting license and the stored
 * source to the activity's unbindOauth request.
 */
package me.garnovan.eduandroid.ui.activity

import app.ui.dialog.ConfirmDialog
import app.helper.showAccountVerify
import com.hjq.base.BaseDialog

class UnbindConfirmListener(private val activity: AccountDataActivity, private val source: String) : ConfirmDialog.Listener {
    override fun onConfirm(dialog: BaseDialog?) {
        showAccountVerify(activity) { activity.unbindOauth(it, source) }
    }
}
