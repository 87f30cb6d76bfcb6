/*
 * Shows the signed-in user's account name, masked mobile number, password state and WeChat
 * binding, and lets the user change each of them. The values come from AppApplication.getMeInfo()
 * and are redrawn into the four setting bars on every onResume. Click handling reads each bar's
 * right-hand text to choose a branch, so that text also serves as the screen's state. Changing the
 * account, binding WeChat and unbinding it all first run showAccountVerify to get a license string
 * and then post to the server. On success the callbacks update both the cached user info and the
 * bar, so a later refresh shows the same value.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.allusiontech.ydt.R
import com.hjq.widget.layout.SettingBar
import com.hjq.umeng.Platform
import com.hjq.umeng.UmengClient
import com.hjq.umeng.UmengLogin
import com.hjq.base.BaseDialog
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.SingleClick
import app.base.BaseActivity
import me.garnovan.eduandroid.manager.AppCache
import app.bridge.task.ACTIVITY_CODE_CHANGE_PWD
import app.bridge.task.ACTIVITY_CODE_SET_PWD
import app.bridge.task.PASSWORD_CHANGE
import app.bridge.task.PASSWORD_SET
import app.bridge.task.showPasswordDialog
import app.helper.showAccountVerify
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.InputDialog
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.LoginBean
import okhttp3.Call
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

/**
 *    desc   : 账户信息
 */
class AccountDataActivity : BaseActivity(), UmengLogin.OnLoginListener {

    /**
     * These are resolved on first use, so they must not be read before the layout from getLayoutId
     * is in place.
     */
    private val wechatBar by lazy { findViewById<SettingBar>(R.id.sb_person_data_wechat) }
    private val mobileBar by lazy { findViewById<SettingBar>(R.id.sb_person_data_mobile) }
    private val pwdBar by lazy { findViewById<SettingBar>(R.id.sb_person_data_pwd) }
    private val accountBar by lazy { findViewById<SettingBar>(R.id.sb_person_data_account) }

    companion object {
        @DebugLog
        fun start(context: Context) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as an Application.
            Intent(context, AccountDataActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }.run {
                context.startActivity(this)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Refreshing on every resume picks up changes made in PhoneResetActivity or
        // PasswordResetActivity once the user returns.
        refreshPersonData()
    }

    private fun refreshPersonData() {
        val meInfo = AppApplication.getMeInfo()
        // When no user info is cached, none of the bars is touched.
        meInfo?.let {
            accountBar.setRightText(if (meInfo.getAccount().isEmpty()) "未设置" else it.getAccount())
            // A mobile number that is neither empty nor 11 characters long leaves the bar's
            // previous text unchanged.
            if (meInfo.mobile == "") {
                mobileBar.setRightText("未设置")
            } else if (meInfo.mobile.length == 11) {
                // The first three and last four characters are kept, so "12345678901" becomes
                // "123****8901".
                mobileBar.setRightText(String.format("%s****%s", meInfo.mobile.substring(0, 3), meInfo.mobile.substring(meInfo.mobile.length - 4)))
            }
            // Any nonzero passwordFlag counts as set.
            if (meInfo.passwordFlag != 0) {
                pwdBar.setRightText("已设置")
            } else {
                pwdBar.setRightText("未设置")
            }
            wechatBar.setRightText(if (meInfo.getThirdStatus().getWechat() == 1) "已绑定" else "未绑定")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_data
    }

    override fun initListeners() {
        setOnClickListener(mobileBar, wechatBar, pwdBar, accountBar)
    }

    @SingleClick
    override fun onClick(v: View?) {
        when (v) {
            accountBar -> { // showChangeAccount
                showAccountVerify(this) { showChangeAccountDialog(it) }
            }
            mobileBar -> { // 手机号
                // showChangeMobile
                showAccountVerify(this) { PhoneResetActivity.start(context, it) }
            }
            pwdBar -> {
                // The branch depends on the displayed text, which refreshPersonData or
                // onActivityResult wrote. Setting a first password first needs a mobile number,
                // because showPasswordDialog yields a message code. That code is forwarded
                // together with ACTIVITY_CODE_SET_PWD, so onActivityResult can recognise the
                // return. The change path sends no code.
                if (pwdBar.getRightText().toString() == "未设置") {
                    if (mobileBar.getRightText().toString() == "未设置") {
                        toast("请先设置手机号")
                        return
                    }
                    // showSetPwd
                    showPasswordDialog(this) { dialog, msgCode ->
                        dialog?.dismiss()
                        PasswordResetActivity.start(this@AccountDataActivity, PASSWORD_SET, ACTIVITY_CODE_SET_PWD, msgCode)
                    }
                } else if (pwdBar.getRightText().toString() == "已设置") {
                    // showResetPwd
                    PasswordResetActivity.start(this@AccountDataActivity, PASSWORD_CHANGE, ACTIVITY_CODE_CHANGE_PWD)
                }
            }
            // A bound account passes source "2" to the unbind flow, which is the same value
            // onSucceed uses for WeChat.
            wechatBar -> {
                // 微信
                if (wechatBar.getRightText().toString() == "已绑定") {
                    // unbindWechat
                    showUnbindWechatDialog("2")
                } else {
                    // The install check runs before verification, so the user is not asked to
                    // verify when WeChat cannot be opened.
                    if (!UmengClient.isAppInstalled(this, Platform.WECHAT)) {
                        toast("未安装微信，暂无法绑定")
                        return
                    }
                    // bindWechat
                    showAccountVerify(this) { bindPlatform(Platform.WECHAT, it) }
                }
            }
        }
    }

    /**
     * UmengClient calls this with the authorization result after bindPlatform passes this activity
     * as the listener.
     */
    override fun onSucceed(
        platform: Platform?,
        authorization: UmengLogin.LoginData?,
        accessToken: String?
    ) {
        // 判断当前的 Activity 是否已经销毁了
        if (isFinishing || isDestroyed) return
        // The source is 2 for Platform.WECHAT and 5 for Platform.QQ. Any other platform is still sent, as 0.
        var source = 0
        when (platform){
            Platform.WECHAT -> source = 2
            Platform.QQ -> source = 5
            else -> {
            }
        }
        // 因为走这里是授权成功了，所以不用判断了，直接拿qq 和 微信的 openId 和 token
        if (authorization == null) return
        // If the authorization or the token is missing, the method returns quietly and nothing is
        // sent to the server.
        val token: String = accessToken ?: return
        // The authorization id is sent as unionId, and the platform access token becomes
        // bindOauth's license. The verify license given to bindPlatform is not part of this
        // request.
        val openId: String = authorization.id
        // 绑定到自己的服务器
        bindOauth(source, openId, token)
    }

    // 绑定第三方账号
    private fun bindPlatform(platform: Platform, license: String) {
        UmengClient.login(this@AccountDataActivity, platform, this, license)
    }

    // 微信解绑
    internal fun unbindOauth(license: String?, source: String) {
        EasyHttp.post(this)
            .api(HttpBaseApi("/api/uc/oauthUnbind").params("license" to license, "source" to source))
            .request(object : HttpCallback<HttpData<Any?>>(this) {
                override fun onStart(call: Call?) { showDialog() }
                // On failure only the progress dialog is hidden; the bar and the cached info stay
                // as they were.
                override fun onFail(e: Exception?) { hideDialog() }

                override fun onSucceed(result: HttpData<Any?>) {
                    hideDialog()
                    toast("微信登录已解绑")
                    wechatBar.setRightText("未绑定")
                    // Clearing the cached flag keeps the next onResume refresh from showing the
                    // account as bound again.
                    AppApplication.getMeInfo()?.let {
                        it.getThirdStatus()?.let { status->
                            status.setWechat(0)
                        }
                    }
                }
            })
    }

    private fun bindOauth(source : Int,  unionId: String, license: String) {
        EasyHttp.post(this)
            .api(HttpBaseApi("/api/uc/oauthAppBind").params("source" to source, "unionId" to unionId, "license" to license))
            .request(object : HttpCallback<HttpData<LoginBean>>(this) {
                override fun onStart(call: Call?) { showDialog() }
                override fun onFail(e: Exception?) { hideDialog() }

                override fun onSucceed(result: HttpData<LoginBean>) {
                    hideDialog()
                    toast("绑定成功")
                    // Only source 2 updates the bar and the cache. A QQ bind (source 5) only shows
                    // the toast.
                    if (source == 2) {
                        AppApplication.getMeInfo()?.let {
                            it.getThirdStatus()?.let { status->
                                status.setWechat(1)
                            }
                        }
                        wechatBar.setRightText("已绑定")
                    }
                }
            })
    }

    /**
     * 更换账户
     */
    private fun showChangeAccountDialog(license: String) {
        // With auto-dismiss off, the dialog stays open after invalid input. It closes only on
        // cancel or after the server accepts the change.
        InputDialog.Builder(this)
            .setTitle("修改账号")
            .setContent(AppApplication.getMeInfo()?.getAccount())
            .setHint("请输入账号")
            .setConfirmText(getString(R.string.common_confirm))
            .setTip("小于30位且只能是数字字母和特殊符号@-_")
            .setAutoDismiss(false)
            .addOnShowListener(InputTypeListener) //设置密码模式
            .setCancelText(getString(R.string.common_cancel))
            .setListener(object : InputDialog.Listener {
                override fun onCancel(dialog: BaseDialog?) {
                    dialog?.dismiss()
                }

                override fun onConfirm(dialog: BaseDialog?, content: String?) {
                    // Only the length is checked here: an empty value or one longer than 30
                    // characters is rejected, while exactly 30 is accepted.
                    if (content!!.isEmpty()) {
                        toast("账号不能为空")
                        return
                    } else if (content.length > 30) {
                        toast("账号长度小于30位且只能是数字字母和特殊符号@-_")
                        return
                    }
                    requestChangeAccount(dialog, license, content)
                }
            }).show()
    }

    private fun requestChangeAccount(dialog: BaseDialog?, license: String, content: String) {
        EasyHttp.post(this)
            .api(HttpBaseApi("/api/uc/changeAccount").params("license" to license, "account" to content))
            .request(object : HttpCallback<HttpData<LoginBean>>(this) {
                override fun onStart(call: Call?) { showDialog() }
                override fun onFail(e: Exception?) { hideDialog() }

                override fun onSucceed(result: HttpData<LoginBean>) {
                    hideDialog()
                    toast("成功")
                    dialog?.dismiss()
                    // The server returns a new token, which replaces the cached one before the new
                    // account name is stored locally.
                    AppCache.getInstance().setToken(result.data.token)
                    AppApplication.getMeInfo()?.let {
                        it.setAccount(content)
                    }
                    accountBar.setRightText(content)
                }
            })
    }

    /**
     * 解绑
     */
    private fun showUnbindWechatDialog(source : String) {
        // Auto-dismiss closes the prompt on confirm, and UnbindConfirmListener then starts account
        // verification.
        ConfirmDialog.Builder(getActivity())
            .setTitle("提示")
            .setMessage("解除微信与当前账户绑定？")
            .setConfirmText(getString(R.string.common_confirm))
            .setCancelText(getString(R.string.common_cancel))
            .setAutoDismiss(true)
            .setListener(UnbindConfirmListener(this, source))
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode 1 from the set-password request changes the bar. The change-password
        // flow needs no update, because the bar already shows it as set.
        if (resultCode == 1 && requestCode == ACTIVITY_CODE_SET_PWD) {
            pwdBar.setRightText("已设置")
        }
    }
}
