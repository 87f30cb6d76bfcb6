/*
 * Shows a phone verification dialog for the current user's mobile number and passes the confirmed
 * code back to the caller. The two constants are plain int values.
 */
package app.bridge.task

import app.base.BaseActivity
import app.ui.dialog.PhoneVerifyDialog
import com.hjq.base.BaseDialog
import me.garnovan.eduandroid.app.AppApplication

const val PASSWORD_SET = 0

const val PASSWORD_CHANGE = 1

/**
 * The mobile number may be null when no user info is cached. This listener never dismisses the
 * dialog, so finalFun receives it along with the code.
 */
fun showPasswordDialog(activity: BaseActivity, finalFun: (dialog: BaseDialog?, msgCode: String) -> Unit) {
    PhoneVerifyDialog.Builder(activity)
            .setPhone(AppApplication.getMeInfo()?.mobile)
            .setListener(object : PhoneVerifyDialog.Listener {
                override fun onConfirm(dialog: BaseDialog, s: String?, code: String) {
                    // The second confirm argument, s, is not passed on; only the dialog and the
                    // code reach finalFun.
                    finalFun(dialog, code)
                }
            })
            .show()
}
