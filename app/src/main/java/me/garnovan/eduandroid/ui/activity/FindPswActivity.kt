/*
 * Implements a password-recovery screen where the user enters a phone number, requests an SMS code
 * through the countdown view, then submits the code with a new password. onClick handles taps on
 * the commit button and the countdown view and checks the inputs before sendCode or resetPassword
 * posts through EasyHttp. The countdown starts only after the code request succeeds. The reset
 * request drives the submit button's progress, success and error states and closes the screen one
 * second after success. Pressing the keyboard's done key on the password field runs the same
 * commit path.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.allusiontech.ydt.R
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.widget.view.ClearEditText
import com.hjq.widget.view.CountdownView
import com.hjq.widget.view.PasswordEditText
import com.hjq.widget.view.SubmitButton

import com.blankj.utilcode.util.StringUtils

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

import app.base.BaseActivity
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.SaveLogs
import me.garnovan.eduandroid.aop.SingleClick
import me.garnovan.eduandroid.helper.InputTextHelper

import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.LoginBean
import me.garnovan.eduandroid.http.response.encodePassword

import okhttp3.Call

class FindPswActivity : BaseActivity(), TextView.OnEditorActionListener {

    /**
     * Each view is looked up on first access, so these fields must not be read before the layout
     * is set, or findViewById returns null.
     */
    private val commitButton: SubmitButton by lazy {
        findViewById(R.id.btn_find_pwd_commit)
    }
    private val countdownView: CountdownView by lazy {
        findViewById(R.id.cv_find_pwd_code_countdown)
    }
    private val phoneNumberInput: ClearEditText by lazy {
        findViewById(R.id.edit_find_pwd_phone_number)
    }
    private val phoneCodeInput: AppCompatEditText by lazy {
        findViewById(R.id.edit_find_pwd_phone_code)
    }
    private val newPasswordInput: PasswordEditText by lazy {
        findViewById(R.id.edit_new_password_find)
    }

    override fun getLayoutId(): Int = R.layout.activity_find_psw

    override fun initView() {
        // Both views report to this activity's onClick, which tells them apart by view id.
        setOnClickListener(commitButton, countdownView)
        // 提交按钮随输入框内容联动
        InputTextHelper.with(this)
            .addView(phoneCodeInput)
            .addView(phoneNumberInput)
            .addView(newPasswordInput)
            .setMain(commitButton)
            .build()
        // Only the password field forwards its IME action, so done on the other fields does not
        // submit.
        newPasswordInput.setOnEditorActionListener(this)
        KeyboardUtils.showSoftInput(phoneNumberInput)
    }

    override fun initData() {}

    /** 发送验证码 */
    private fun sendCode(phone: String) {
        // The request posts the phone number as the mobile field. The loading dialog opened in
        // onStart is closed on both success and failure.
        EasyHttp.post(this)
            .api(
                HttpBaseApi("/api/sms/loginCode")
                        .params("mobile" to phone)
            )
            .request(object : HttpCallback<HttpData<Any>>(this) {
                override fun onSucceed(result: HttpData<Any>?) {
                    hideDialog()
                    toast(StringUtils.getString(R.string.common_code_send_hint))
                    // 开始倒计时
                    countdownView.start()
                }

                override fun onStart(call: Call?) {
                    showDialog()
                }

                // The countdown is not started on failure, so the countdown view stays tappable
                // for another attempt.
                override fun onFail(e: Exception?) {
                    // 关闭加载对话框
                    hideDialog()
                }
            })
    }

    private fun resetPassword(phone: String, code: String, newPwd: String) {
        // The new password is sent through encodePassword rather than as typed. The phone number
        // and code are sent unchanged.
        EasyHttp.post(this)
            .api(
                HttpBaseApi("/api/uc/resetPassword")
                    .params(
                        "mobile" to phone,
                        "code" to code,
                        "password" to encodePassword(newPwd)
                    )
            )
            .request(object : HttpCallback<HttpData<LoginBean>>(this) {
                override fun onStart(call: Call?) {
                    commitButton.showProgress()
                }
                override fun onSucceed(result: HttpData<LoginBean>?) {
                    commitButton.showSucceed()
                    // 延迟退出当前界面
                    postDelayed({
                        toast(StringUtils.getString(R.string.password_reset_success))
                        finish()
                    }, 1000)
                }
                // Only the button's error state is shown, so the entered values stay in place for
                // a retry.
                override fun onFail(e: Exception?) {
                    // 显示错误提示
                    commitButton.showError(2000)
                }
            })
    }

    @SingleClick
    @SaveLogs("找回密码")
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_find_pwd_commit -> {
                // A null text does not count as empty here, because the comparison is against
                // true.
                if (phoneNumberInput.text?.isEmpty() == true) {
                    val animation = AnimationUtils.loadAnimation(context, R.anim.shake_anim)
                    phoneNumberInput.startAnimation(animation)
                    // 显示错误提示
                    commitButton.showError(2000)
                    toast(StringUtils.getString(R.string.common_phone_input_hint))
                    return
                }
                // The range is inclusive: a password of 7 characters is rejected and one of 20 is
                // accepted.
                if (newPasswordInput.text!!.length !in 8..20) {
                    val animation = AnimationUtils.loadAnimation(context, R.anim.shake_anim)
                    newPasswordInput.startAnimation(animation)
                    commitButton.showError(2000)
                    toast(StringUtils.getString(R.string.register_password_hint1))
                    return
                }
                // The verification code is not checked locally and is passed as typed.
                resetPassword(phoneNumberInput.text.toString(),
                    phoneCodeInput.text.toString(),
                    newPasswordInput.text.toString())
            }
            R.id.cv_find_pwd_code_countdown -> {
                // Unlike the commit branch, this branch does not put the button into its error
                // state, because the tap came from the countdown view.
                if (phoneNumberInput.text?.isEmpty() == true) {
                    // 显示错误提示
                    val animation = AnimationUtils.loadAnimation(context, R.anim.shake_anim)
                    phoneNumberInput.startAnimation(animation)
                    toast(StringUtils.getString(R.string.common_phone_input_hint))
                    return
                }
                sendCode(phoneNumberInput.text.toString())
            }
        }
    }

    /**
     * [TextView.OnEditorActionListener]
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The commit path runs only when the button is enabled, so done cannot submit while the
        // button is disabled. A tap on the button itself would not have reached onClick in that
        // state either.
        if (actionId == EditorInfo.IME_ACTION_DONE && commitButton.isEnabled) {
            onClick(commitButton)
            // Returning true consumes the action. Returning false below leaves other actions to
            // the default editor handling.
            return true
        }
        return false
    }

    companion object {
        @DebugLog
        fun start(activity: Activity) {
            // The given activity is the launch context, and no extras are passed, so the screen
            // always opens with empty fields.
            activity.startActivity(Intent(activity, FindPswActivity::class.java))
        }
    }
}
