package me.garnovan.eduandroid.ui.activity

import app.ui.dialog.ConfirmDialog
import app.helper.showAccountVerify
import e.l.b.f_2

class UnbindConfirmListener(private val activity: AccountDataActivity, private val source: String) : ConfirmDialog.Listener {
    override fun onConfirm(dialog: f_2?) {
        // Confirming does not unbind directly. The account is verified first, and its result is
        // passed to unbindOauth as the license.
        activity.showAccountVerify { activity.unbindOauth(it, source) }
    }
}
