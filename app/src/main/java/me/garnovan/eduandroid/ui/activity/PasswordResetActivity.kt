/*
 * Lets the user either set a first login password, using a verification code passed in at launch,
 * or change the current one after entering the old password. start puts the mode and code into the
 * intent, and initData reads them back. initData then picks the mode by comparing fromType with
 * PASSWORD_SET, hides the old-password field in set mode and ties the commit button to the visible
 * fields through InputTextHelper. onClick checks the inputs and calls changePassword or
 * setPassword. Both send passwords run through encryptPassword. The set-password reply goes to
 * SetPasswordCallback, which may call setPassword again with a new code.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.allusiontech.ydt.R
import com.hjq.widget.view.PasswordEditText
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.LoginBean
import me.garnovan.eduandroid.http.response.encryptPassword
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.SingleClick
import app.base.BaseActivity
import app.bridge.task.PASSWORD_SET
import me.garnovan.eduandroid.manager.AppCache
import me.garnovan.eduandroid.helper.InputTextHelper

class PasswordResetActivity : BaseActivity(), TextView.OnEditorActionListener {

    /**
     * These views are looked up on first use, so they must not be read before the layout from
     * getLayoutId is set as the content view.
     */
    private val mOldPassword by lazy { findViewById<PasswordEditText>(R.id.et_password_reset_old_password) }
    private val mNewPassword by lazy { findViewById<PasswordEditText>(R.id.et_password_reset_password1) }
    private val mCommitView by lazy { findViewById<AppCompatButton>(R.id.btn_password_reset_commit) }
    private val mViewLine by lazy { findViewById<View>(R.id.view_line) }
    /**
     * Only a match with PASSWORD_SET selects set mode; any other value, including the default 0
     * when the extra is missing, is treated as change mode.
     */
    var fromType = 0
    /**
     * Public because SetPasswordCallback overwrites it when the server rejects the code and the
     * user enters a new one.
     */
    var msgCode = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_password_reset
    }

    override fun initView() {
        setOnClickListener(mCommitView)
        mNewPassword.setOnEditorActionListener(this)
    }

    override fun initData() {
        // 1：修改登录密码  0：设置登录密码
        fromType = getInt("from_page")
        msgCode = getString("code")
        // Hiding the old-password field here also turns off its empty check in onClick, which
        // tests visibility rather than fromType.
        if (fromType == PASSWORD_SET) {
            InputTextHelper.with(this).addView(mNewPassword).setMain(mCommitView).build()
            mOldPassword.visibility = View.GONE
            mViewLine.visibility = View.GONE
            mNewPassword.hint = "请设置密码"
            mNewPassword.requestFocus()
            titleBar?.setTitle("设置登录密码")
        } else {
            titleBar?.setTitle("修改登录密码")
            // In change mode both fields are registered, so the commit button depends on the old
            // and new password together.
            InputTextHelper.with(this).addView(mNewPassword).addView(mOldPassword).setMain(mCommitView).build()
        }
    }

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The keyboard's Done key only submits when the button is enabled, so it can't skip the
        // InputTextHelper gating; returning false leaves other actions to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled) {
            onClick(mCommitView)
            return true
        }
        return false
    }

    @SingleClick
    override fun onClick(view: View?) {
        if (view == mCommitView) {
            // The old password is only required when its field is visible, which happens only in
            // change mode.
            if (mOldPassword.visibility == View.VISIBLE && mOldPassword.text.toString().isEmpty()) {
                mOldPassword.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_anim))
                toast("请输入旧密码")
                return
            }
            if (mNewPassword.text.toString().isEmpty()) {
                mNewPassword.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_anim))
                if (fromType == PASSWORD_SET) {
                    toast("请输入要设置的密码")
                } else {
                    toast("请输入新密码")
                }
                return
            }
            hideKeyboard(currentFocus)
            // The first attempt has no dialog, so null is passed; later retries from
            // SetPasswordCallback pass the code dialog so it can be closed on success.
            if (fromType == PASSWORD_SET) setPassword(null, msgCode, mNewPassword.text.toString())
            else changePassword(mOldPassword.text.toString(), mNewPassword.text.toString())
        }
    }

    private fun changePassword(oldPasswd: String, newPasswd: String) {
        EasyHttp.post(this)
                .api(HttpBaseApi("/api/uc/changePassword")
                        .params("oldPassword" to encryptPassword(oldPasswd),
                                "password" to encryptPassword(newPasswd)))
                .request(object : HttpCallback<HttpData<LoginBean>>(this) {
                    override fun onSucceed(data: HttpData<LoginBean>) {
                        // The token in the reply replaces the cached one before the screen closes.
                        AppCache.getInstance().saveToken(data.data.token)
                        toast("密码已修改")
                        finish()
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                    }
                })
    }

    /**
     * 设置密码
     */
    fun setPassword(dialog: BaseDialog?, code: String, newPasswd: String) {
        // Runs from onClick and again from SetPasswordCallback's retry. Each call sends the new
        // password with whatever code it is given.
        EasyHttp.post(this)
                .api(HttpBaseApi("/api/uc/setPassword")
                        .params("password" to encryptPassword(newPasswd),
                                "code" to code))
                .request(SetPasswordCallback(this, dialog, newPasswd, this))
    }

    /**
     * 启动入口
     */
    companion object {

        @DebugLog
        fun start(context: Context, fromType: Int, resultCode: Int = 0, msgCode: String = "") {
            // 修改密码 0：设置登录密码  1：修改登录密码
            val intent = Intent(context, PasswordResetActivity::class.java)
            // A context that isn't an Activity can only start an activity with
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("from_page", fromType)
            intent.putExtra("code", msgCode)
            // Only BaseActivity callers get a result back, with resultCode used as the request
            // code. Other activities start it without asking for a result.
            if (context is BaseActivity) {
                context.startActivityForResult(intent, resultCode)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
