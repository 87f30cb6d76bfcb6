/*
 * Changes the user's mobile through two requests made from one click handler. The countdown button
 * asks for an SMS code for the typed number. The commit button sends that number, the code and the
 * license from the extras. Both buttons pass the same length check first. On success the cached
 * user info's mobile is updated locally and the screen closes.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import app.base.BaseActivity
import com.allusiontech.ydt.R
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.widget.view.CountdownView
import com.hjq.widget.view.RegexEditText
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.SingleClick
import me.garnovan.eduandroid.helper.InputTextHelper
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi

/**
 * Changes the account's mobile: the new number, the SMS code sent to it, and the license of the
 * account check that opened this screen.
 */
class PhoneResetActivity : BaseActivity() {

    private val phoneView: RegexEditText by lazy { findViewById(R.id.et_phone_reset_phone) }
    private val codeView: AppCompatEditText by lazy { findViewById(R.id.et_phone_reset_code) }
    private val countdownView: CountdownView by lazy { findViewById(R.id.cv_phone_reset_countdown) }
    private val commitView: AppCompatButton by lazy { findViewById(R.id.btn_phone_reset_commit) }

    override fun getLayoutId(): Int = R.layout.activity_phone_reset

    override fun initView() {
        setTitle(R.string.phone_reset_title)
        setOnClickListener(countdownView, commitView)
        InputTextHelper.with(this).addView(phoneView).addView(codeView).setMain(commitView).build()
    }

    @SingleClick
    override fun onClick(view: View) {
        val phone = phoneView.text.toString()
        // Only the length is checked: 11 characters pass, while 10 or 12 shake the field and stop
        // both actions.
        if (phone.length != 11) {
            phoneView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_anim))
            toast(getString(R.string.common_phone_input_error))
            return
        }
        if (view == countdownView) {
            // Uses the same SMS code endpoint as the login screen. The countdown starts only after
            // the request succeeds.
            EasyHttp.post(this)
                .api(HttpBaseApi("/api/sms/loginCode").params("mobile" to phone))
                .request(object : HttpCallback<HttpData<Any>>(this) {
                    override fun onSucceed(result: HttpData<Any>?) {
                        toast(getString(R.string.common_code_send_hint))
                        countdownView.start()
                    }
                })
        } else if (view == commitView) {
            EasyHttp.post(this)
                .api(HttpBaseApi("/api/uc/changeMobile")
                    .params("license" to getString(INTENT_KEY_LICENSE), "mobile" to phone, "code" to codeView.text.toString()))
                .request(object : HttpCallback<HttpData<Any>>(this) {
                    override fun onSucceed(result: HttpData<Any>?) {
                        // The in-memory user info is patched rather than fetched again. When none
                        // is cached, the safe call writes nothing.
                        AppApplication.getMeInfo()?.mobile = phone
                        toast(getString(R.string.phone_reset_success))
                        finish()
                    }
                })
        }
    }

    companion object {
        private const val INTENT_KEY_LICENSE = "license"

        @DebugLog
        fun start(context: Context, license: String) {
            val intent = Intent(context, PhoneResetActivity::class.java).putExtra(INTENT_KEY_LICENSE, license)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, so the
            // flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
