package app.ui.dialog

import android.widget.EditText
import android.widget.TextView
import app.base.BaseActivity
import com.allusiontech.ydt.R
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.widget.view.CountdownView
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi

/** Verification by a code sent to the user's phone (`safe_dialog`). */
class PhoneVerifyDialog private constructor() {

    class Builder(private val activity: BaseActivity) : UIDialog.Builder<Builder>(activity) {

        private val phoneView: TextView
        private val countdownView: CountdownView
        private val codeView: EditText
        private var phone: String? = null
        private var listener: Listener? = null

        init {
            setTitle(R.string.safe_title)
            setCustomView(R.layout.safe_dialog)
            phoneView = findViewById(R.id.tv_safe_phone)
            countdownView = findViewById(R.id.cv_safe_countdown)
            codeView = findViewById(R.id.et_safe_code)
            setOnClickListener(R.id.cv_safe_countdown) { _, _ -> sendCode() }
        }

        fun setPhone(phone: String?): Builder {
            this.phone = phone
            phoneView.text = phone
            return this
        }

        fun setListener(listener: Listener): Builder {
            this.listener = listener
            return this
        }

        private fun sendCode() {
            EasyHttp.post(activity)
                .api(HttpBaseApi("/api/sms/loginCode").params("mobile" to phone))
                .request(object : HttpCallback<HttpData<Any>>(activity) {
                    override fun onSucceed(result: HttpData<Any>?) {
                        activity.toast(activity.getString(R.string.common_code_send_hint))
                        countdownView.start()
                    }
                })
        }

        /** The listener dismisses the dialog once its request succeeds. */
        override fun onConfirm() {
            listener?.onConfirm(dialog, phone, codeView.text.toString())
        }

        override fun onCancel() {
            autoDismiss()
            listener?.onCancel(dialog)
        }
    }

    interface Listener {

        fun onConfirm(dialog: BaseDialog, phone: String?, code: String)

        fun onCancel(dialog: BaseDialog?) {}
    }
}
