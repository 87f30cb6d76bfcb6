/*
 * Handles the reply to setPassword. On success it stores the returned token, sets passwordFlag to
 * 1 on the cached user info, closes any code dialog, sets result 1 and finishes the screen. A
 * MsgCodeException asks for a new code and retries with the same new password. That can repeat
 * until the request succeeds or fails some other way.
 */
package me.garnovan.eduandroid.ui.activity

import com.hjq.base.BaseDialog
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.http.exception.MsgCodeException
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.response.LoginBean
import me.garnovan.eduandroid.manager.AppCache
import app.bridge.task.showPasswordDialog

class SetPasswordCallback(private val activity: PasswordResetActivity, private val dialog: BaseDialog?, private val newPasswd: String, owner: OnHttpListener<*>) : HttpCallback<HttpData<LoginBean>>(owner) {
    override fun onSucceed(data: HttpData<LoginBean>) {
        AppCache.getInstance().saveToken(data.data.token)
        AppApplication.getMeInfo()?.passwordFlag = 1
        activity.toast("密码已设置")
        dialog?.dismiss()
        activity.setResult(1)
        activity.finish()
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        // Only a code error triggers a retry; every other failure stops after the base handling.
        if (e is MsgCodeException) {
            activity.toast("请重新输入验证码")
            // Ask for a new verification code and retry setting the password with it
            showPasswordDialog(activity) { dialog, msgCode ->
                activity.msgCode = msgCode
                activity.setPassword(dialog, msgCode, newPasswd)
            }
        }
    }
}
