/*
 * Runs the login screen's two forms, code and password, which share one commit button. onClick
 * validates the visible form and builds the matching request, and login sends it while the button
 * shows progress. Platform login goes through UmengClient. Its onSucceed callback asks the server
 * to log in by union id, and an UnboundException stores the pending source and id and turns the
 * code form into a binding form. Every successful path ends in loggedIn, which caches the token
 * and uid, fetches the user info and only then opens home. oauthUnionId decides whether a code
 * commit registers a mobile or binds a platform account.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group

import com.allusiontech.ydt.R
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.umeng.Platform
import com.hjq.umeng.UmengClient
import com.hjq.umeng.UmengLogin
import com.hjq.widget.view.ClearEditText
import com.hjq.widget.view.CountdownView
import com.hjq.widget.view.PasswordEditText
import com.hjq.widget.view.SubmitButton

import app.base.BaseActivity
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.SingleClick
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.helper.AppConfig
import me.garnovan.eduandroid.http.exception.UnboundException
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.LoginBean
import me.garnovan.eduandroid.http.response.MeInfoBean
import me.garnovan.eduandroid.http.response.encodePassword
import me.garnovan.eduandroid.manager.AppCache

import okhttp3.Call

/**
 * Login: with an SMS code (a new mobile signs up), with account and password, or through WeChat /
 * QQ (a platform account that is not bound yet is bound to a mobile with an SMS code). The terms
 * must be ticked first. A login stores the token and uid, loads the user info and opens home.
 */
class LoginActivity : BaseActivity(), OnTitleBarListener, UmengLogin.OnLoginListener {

    private val loginBar: TitleBar by lazy { findViewById(R.id.tb_login_bar) }
    private val titleView: TextView by lazy { findViewById(R.id.tv_fast_login_title) }
    private val tipsView: TextView by lazy { findViewById(R.id.tv_fast_login_tips_tv) }
    private val phoneView: ClearEditText by lazy { findViewById(R.id.edit_fast_login_phone_number) }
    private val codeView: AppCompatEditText by lazy { findViewById(R.id.edit_fast_login_phone_code) }
    private val countdownView: CountdownView by lazy { findViewById(R.id.cv_code_countdown) }
    private val accountView: ClearEditText by lazy { findViewById(R.id.edit_password_login_account) }
    private val passwordView: PasswordEditText by lazy { findViewById(R.id.edit_password_login_pwd) }
    private val forgetView: TextView by lazy { findViewById(R.id.tv_forget_pwd) }
    private val commitButton: SubmitButton by lazy { findViewById(R.id.btn_login_commit) }
    private val privacyStatusView: AppCompatImageView by lazy { findViewById(R.id.iv_privacy_status) }
    private val privacyView: TextView by lazy { findViewById(R.id.tv_privacy) }
    private val qqView: View by lazy { findViewById(R.id.iv_login_qq) }
    private val wechatView: View by lazy { findViewById(R.id.iv_login_wechat) }
    private val fastGroup: Group by lazy { findViewById(R.id.group_fast_login) }
    private val pwdGroup: Group by lazy { findViewById(R.id.group_pwd_login) }

    /** Set while a platform account waits to be bound to a mobile: its source and union id. */
    private var oauthSource = 0
    /**
     * null means no binding is pending. It is set only in the unbound failure branch and cleared
     * whenever the forms are switched.
     */
    private var oauthUnionId: String? = null

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initView() {
        loginBar.setLeftIcon(null)
        // The right title names the form a tap switches to. The code form shows first, so the
        // title starts as the password label.
        loginBar.setRightTitle("密码登录")
        loginBar.setOnTitleBarListener(this)
        // Builds the consent line with two tappable spans. Each span opens its page under the
        // configured host in BrowserActivity.
        SpanUtils.with(privacyView).append("我已阅读并同意")
                .append("《用户服务协议》")
                .setClickSpan(ColorUtils.getColor(R.color.COLOR_26b2c3), false) {
                    BrowserActivity.start(this, AppConfig.getHostUrl() + "/web/user/userterms.html")
                }
                .append("和")
                .append("《隐私政策》")
                .setClickSpan(ColorUtils.getColor(R.color.COLOR_26b2c3), false) {
                    BrowserActivity.start(this, AppConfig.getHostUrl() + "/web/user/privacyPolicy.html")
                }
                .create()
    }

    override fun initListeners() {
        setOnClickListener(countdownView, commitButton, forgetView, privacyStatusView, qqView, wechatView)
    }

    /** Switches between the code login and the password login. */
    @SingleClick
    override fun onRightClick(view: View) {
        // The password group's visibility serves as the mode flag: while it is not visible the
        // code form is showing, so this tap switches to password.
        val toPassword = pwdGroup.visibility != View.VISIBLE
        pwdGroup.visibility = if (toPassword) View.VISIBLE else View.GONE
        fastGroup.visibility = if (toPassword) View.GONE else View.VISIBLE
        loginBar.setRightTitle(if (toPassword) "验证码登录" else "密码登录")
        // Switching drops any pending platform binding, so the code form goes back to plain mobile
        // login, with its title and tips reset to match.
        oauthUnionId = null
        titleView.text = "验证码登录"
        tipsView.text = "未注册的手机号验证后将自动创建账号"
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view) {
            // The selected state of this image is the only record of consent; the commit button
            // and platform login both read isSelected.
            privacyStatusView -> privacyStatusView.isSelected = !privacyStatusView.isSelected
            forgetView -> FindPswActivity.start(this)
            countdownView -> {
                // Only emptiness is checked before a code is requested.
                if (phoneView.text.isNullOrEmpty()) {
                    refuse(phoneView, StringUtils.getString(R.string.common_phone_input_hint))
                    return
                }
                sendCode(phoneView.text.toString())
            }
            commitButton -> {
                // Consent is checked before either form is validated.
                if (!privacyStatusView.isSelected) {
                    toast("请先阅读并同意用户服务协议和隐私政策")
                    return
                }
                // A visible password group means the password form is active, and the code fields
                // are ignored.
                if (pwdGroup.visibility == View.VISIBLE) {
                    if (accountView.text.isNullOrEmpty()) {
                        refuse(accountView, "请输入账号")
                        return
                    }
                    if (passwordView.text.isNullOrEmpty()) {
                        refuse(passwordView, "请输入密码")
                        return
                    }
                    // The account is sent as typed, and the password only after encodePassword has
                    // run on it.
                    login(HttpBaseApi("/api/uc/loginByPasswd").params(
                            "account" to accountView.text.toString(),
                            "password" to encodePassword(passwordView.text.toString())))
                    return
                }
                if (phoneView.text.isNullOrEmpty()) {
                    refuse(phoneView, StringUtils.getString(R.string.common_phone_input_hint))
                    return
                }
                if (codeView.text.isNullOrEmpty()) {
                    refuse(codeView, "请输入验证码")
                    return
                }
                // Copied to a local so that the null check holds inside the branch. With a pending
                // binding the request also carries the platform source and union id, so the same
                // button binds instead of registering.
                val unionId = oauthUnionId
                login(if (unionId == null) {
                    HttpBaseApi("/api/uc/mobileReg").params(
                            "mobile" to phoneView.text.toString(), "code" to codeView.text.toString())
                } else {
                    HttpBaseApi("/api/uc/oauthReg").params("source" to oauthSource, "unionId" to unionId,
                            "mobile" to phoneView.text.toString(), "code" to codeView.text.toString())
                })
            }
            qqView -> oauthLogin(Platform.QQ, "QQ")
            wechatView -> oauthLogin(Platform.WECHAT, "微信")
        }
    }

    /** Shakes the field, marks the button failed and says what is missing. */
    private fun refuse(field: View, hint: String) {
        field.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_anim))
        // Puts the commit button into its error state with the same argument that a failed login
        // uses.
        commitButton.showError(2000)
        toast(hint)
    }

    private fun sendCode(phone: String) {
        EasyHttp.post(this)
                .api(HttpBaseApi("/api/sms/loginCode").params("mobile" to phone))
                .request(object : HttpCallback<HttpData<Any>>(this) {
                    override fun onSucceed(result: HttpData<Any>?) {
                        toast(StringUtils.getString(R.string.common_code_send_hint))
                        // The countdown starts only after the server accepts the request, so a
                        // failed send never starts it.
                        countdownView.start()
                    }
                })
    }

    private fun oauthLogin(platform: Platform, name: String) {
        if (!privacyStatusView.isSelected) {
            toast("请先阅读并同意用户服务协议和隐私政策")
            return
        }
        // Login stops here when the platform's app is missing, and the toast names the platform.
        if (!UmengClient.isAppInstalled(this, platform)) {
            toast("未安装${name}，暂无法登录")
            return
        }
        // The outcome comes back through this activity's onSucceed, since it is passed as the
        // UmengLogin.OnLoginListener.
        UmengClient.login(this, platform, this, null)
    }

    override fun onSucceed(platform: Platform?, authorization: UmengLogin.LoginData?, accessToken: String?) {
        // The callback can arrive after the screen has closed. Then, or when there is no
        // authorization data, nothing happens.
        if (isFinishing || isDestroyed || authorization == null) return
        // QQ sends source 5 and any other platform sends 2. The same value is kept for a later
        // binding request.
        val source = if (platform == Platform.QQ) 5 else 2
        val unionId = authorization.id
        EasyHttp.post(this)
                .api(HttpBaseApi("/api/uc/oauthAppLogin").params("source" to source, "unionId" to unionId))
                .request(object : HttpCallback<HttpData<LoginBean>>(this) {
                    override fun onSucceed(result: HttpData<LoginBean>) {
                        loggedIn(result.data)
                    }

                    override fun onFail(e: Exception?) {
                        // super.onFail runs for every failure. Only an UnboundException goes on to
                        // switch the screen.
                        super.onFail(e)
                        // not bound yet: the code login below binds it to a mobile; any other failure stays on the login
                        if (e !is UnboundException) return
                        oauthSource = source
                        oauthUnionId = unionId
                        // Forces the code form whichever form was showing, since binding needs a
                        // mobile and an SMS code.
                        pwdGroup.visibility = View.GONE
                        fastGroup.visibility = View.VISIBLE
                        loginBar.setRightTitle("密码登录")
                        titleView.text = "绑定手机号"
                        tipsView.text = "首次使用第三方账号登录，请绑定手机号"
                    }
                })
    }

    private fun login(api: HttpBaseApi) {
        // Hides the keyboard of whichever view has focus before the request starts.
        hideKeyboard(currentFocus)
        EasyHttp.post(this).api(api).request(object : HttpCallback<HttpData<LoginBean>>(this) {
            override fun onStart(call: Call?) {
                commitButton.showProgress()
            }

            override fun onSucceed(result: HttpData<LoginBean>) {
                commitButton.showSucceed()
                loggedIn(result.data)
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                commitButton.showError(2000)
            }

            // Overridden with an empty body, so HttpCallback's own onEnd does not run. The
            // button's state is settled by the succeed and fail handlers.
            override fun onEnd(call: Call?) {}
        })
    }

    private fun loggedIn(login: LoginBean) {
        // Token and uid are cached before the user info request is made.
        AppCache.getInstance().put("token", login.token)
        AppCache.getInstance().put("uid", login.uid)
        EasyHttp.post(this)
                .api(HttpBaseApi("/api/uc/getUserInfo").params())
                .request(object : HttpCallback<HttpData<MeInfoBean>>(this) {
                    override fun onSucceed(result: HttpData<MeInfoBean>) {
                        AppApplication.setMeInfo(result.data)
                        // Home opens, and this screen finishes, only after the user info arrives
                        // and is stored through AppApplication.setMeInfo.
                        HomeActivity.start(this@LoginActivity)
                        finish()
                    }
                })
    }

    companion object {
        @DebugLog
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, so the
            // flag is added only then.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
