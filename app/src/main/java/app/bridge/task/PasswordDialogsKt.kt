package app.bridge.task

import app.base.BaseActivity
import app.bridge.dialog.password.PasswordDialogBuilder
import app.bridge.dialog.password.PasswordDialogListener
import e.l.b.f_2
import me.garnovan.eduandroid.app.AppApplication

const val PASSWORD_SET = 0

const val PASSWORD_CHANGE = 1

/**
 * The mobile number may be null when no user info is cached. This listener never dismisses the
 * dialog, so finalFun receives it along with the code.
 */
fun showPasswordDialog(activity: BaseActivity, finalFun: (dialog: f_2?, msgCode: String) -> Unit) {
    PasswordDialogBuilder(activity)
            .setMobile(AppApplication.getMeInfo()?.mobile)
            .setListener(object : PasswordDialogListener {
                override fun onConfirm(dialog: f_2, s: String?, code: String) {
                    finalFun(dialog, code)
                }
            })
            .Y()
}
