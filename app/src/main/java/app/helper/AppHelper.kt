/*
 * Collects top-level helpers shared by activities: opening downloaded files by extension, account
 * verification and nickname dialogs, privacy consent, update checks, material downloads, and small
 * formatting and HTML builders. Network helpers post through EasyHttp with a BaseActivity as
 * owner, show its loading dialog in onStart and hide it on success or failure. Account
 * verification picks a route from the cached user info, and each route leads to requestLicense,
 * which hands the returned license string to the caller's callback. Download state lives in
 * AppCache under keys built from the material id, and speech setup starts only after the voice key
 * request succeeds.
 */
package app.helper

import android.content.Intent
import android.media.MediaScannerConnection
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import app.base.BaseActivity
import me.garnovan.eduandroid.manager.AppCache
import me.garnovan.eduandroid.manager.TaskExecutor
import app.ui.dialog.InputDialog
import app.ui.dialog.MenuDialog
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.PasswordDialog
import app.ui.dialog.PhoneVerifyDialog
import app.ui.dialog.UpdateDialog
import com.allusiontech.ydt.R
import com.blankj.utilcode.util.SpanUtils
import com.hjq.toast.ToastUtils
import com.iflytek.cloud.SpeechUtility
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ColorUtils
import com.hjq.base.BaseDialog
import com.hjq.base.action.AnimAction
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.AvatarBean
import me.garnovan.eduandroid.http.response.License
import me.garnovan.eduandroid.http.response.MaterialInfoBean
import me.garnovan.eduandroid.http.response.UpdateBean
import me.garnovan.eduandroid.helper.AppConfig
import me.garnovan.eduandroid.http.response.VoiceKey
import me.garnovan.eduandroid.http.response.encrypt
import me.garnovan.eduandroid.ui.activity.BrowserActivity
import okhttp3.Call
import java.io.File
import java.util.Locale
import java.util.regex.Pattern
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.model.HttpMethod
import com.hjq.http.listener.OnDownloadListener

fun buildOpenFileIntent(path: String): Intent? {
    // The suffix is the text after the last dot, so a path without a dot yields the whole path,
    // which then falls to the unsupported branch. Matching is case-sensitive and only "pdf" also
    // accepts upper case, so "a.DOCX" is rejected.
    val fileSuffix = path.substring(path.lastIndexOf(".") + 1)
    val file = File(path)
    val isExist = file.exists()
    return try {
        when {
            // A missing file and an unsupported type both return an empty Intent after a toast, so
            // the caller gets an intent that opens nothing.
            !isExist -> {
                ToastUtils.show("文件不存在，请重新下载")
                Intent()
            }
            TextUtils.equals("doc", fileSuffix) || TextUtils.equals("docx", fileSuffix) -> FileIntentUtils.getWordFileIntent(Utils.getApp(), path)
            TextUtils.equals("pdf", fileSuffix) || TextUtils.equals("PDF", fileSuffix) -> FileIntentUtils.getPdfFileIntent(Utils.getApp(), path)
            TextUtils.equals("xls", fileSuffix) || TextUtils.equals("xlsx", fileSuffix) -> FileIntentUtils.getExcelFileIntent(Utils.getApp(), path)
            TextUtils.equals("zip", fileSuffix) || TextUtils.equals("rar", fileSuffix) -> FileIntentUtils.getArchiveFileIntent(Utils.getApp(), path)
            TextUtils.equals("txt", fileSuffix) -> FileIntentUtils.getTextFileIntent(Utils.getApp(), path)
            TextUtils.equals("jpg", fileSuffix) || TextUtils.equals("png", fileSuffix) -> FileIntentUtils.getImageFileIntent(Utils.getApp(), path)
            TextUtils.equals("ppt", fileSuffix) || TextUtils.equals("pptx", fileSuffix) -> FileIntentUtils.getPptFileIntent(Utils.getApp(), path)
            else -> {
                ToastUtils.show("暂不支持文件类型（$fileSuffix），请联系学服老师")
                Intent()
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        ToastUtils.show("请先安装可以查看${fileSuffix}格式的软件")
        Intent()
    }
}

/**
 * Requests the speech key and, on success, hands it to SpeechInitTask on TaskExecutor. A null
 * activity is allowed, in which case the loading-dialog calls are skipped.
 */
fun requestVoiceKey(activity: BaseActivity?) {
    EasyHttp.post(activity).api(HttpBaseApi("/Api/Homework/getXWUrl").params())
            .request(object : HttpCallback<HttpData<VoiceKey>>(activity) {
                override fun onSucceed(data: HttpData<VoiceKey>?) {
                    // Each showDialog in onStart is paired with hideDialog on both the success and the
                    // failure path.
                    activity?.hideDialog()
                    data?.run {
                        // Nothing happens when the response or its data is null.
                        this.data?.run {
                            TaskExecutor.getInstance().execute(SpeechInitTask(this))
                        }
                    }
                }

                override fun onStart(call: Call?) {
                    activity?.showDialog()
                }

                override fun onFail(e: Exception?) {
                    activity?.hideDialog()
                }
            })
}

/**
 * Chooses the verification route from the cached user info. With both a password (passwordFlag not
 * zero) and a mobile, the user picks. With a password only, it goes straight to password entry.
 * With a mobile only, it opens the SMS-code dialog. With neither, it requests a license with way 3
 * and value "otherWay" without prompting. Without cached user info nothing is shown and finalFun
 * is not called.
 */
fun showAccountVerify(activity: BaseActivity, finalFun: (license: String) -> Unit) {
    val meInfo = AppApplication.getMeInfo()
    meInfo?.run {
        if (!(passwordFlag != 0 && mobile.isNotEmpty())) {
            if (meInfo.passwordFlag != 0) {
                showPasswordVerifyDirect(activity, finalFun)
            } else when {
                mobile.isEmpty() -> requestLicense(activity, "otherWay", 3, finalFun = finalFun)
                else -> showPhoneVerifyDialog(activity, finalFun)
            }
        } else {
            // Both a password and a phone number are available: let the user choose
            showVerifyWayDialog(activity, finalFun)
        }
    }
}

/**
 * Shows a non-cancelable consent dialog. Confirming stores personal_privacy = true in AppCache
 * before running finalFun. Cancelling goes through DismissListener, which finishes all activities.
 * The three linked titles open BrowserActivity on pages under AppConfig's host URL.
 */
fun showPrivacyDialog(activity: BaseActivity, finalFun: () -> Unit) {
    BaseDialog.Builder<BaseDialog.Builder<*>>(activity).setContentView(R.layout.dialog_privacy).setAnimStyle(AnimAction.ANIM_IOS)
            .setOnClickListener(R.id.tv_ui_confirm) { dialog, _ ->
                dialog.dismiss()
                AppCache.getInstance().put("personal_privacy", true)
                finalFun()
            }
            .setOnClickListener(R.id.tv_ui_cancel, DismissListener.instance)
            .addOnShowListener { dialog ->
                val mWebContent: TextView = dialog.findViewById(R.id.mWebContent)
                SpanUtils.with(mWebContent).append("　　示例学堂非常重视您的隐私保护和个人信息保护。我们依据相关法律制定了")
                        .append("《用户服务协议》")
                        .setClickSpan(ColorUtils.getColor(R.color.COLOR_26b2c3), true) {
                            BrowserActivity.start(activity, AppConfig.getHostUrl() + "/web/user/userterms1.html")
                        }
                        .append("和")
                        .append("《隐私政策》")
                        .setClickSpan(ColorUtils.getColor(R.color.COLOR_26b2c3), true) {
                            BrowserActivity.start(activity, AppConfig.getHostUrl() + "/web/user/privacyPolicy1.html")
                        }
                        .append("和")
                        .append("《APP权限和SDK权限说明》")
                        .setClickSpan(ColorUtils.getColor(R.color.COLOR_26b2c3), true) {
                            BrowserActivity.start(activity, AppConfig.getHostUrl() + "/web/user/privacyPolicy2.html")
                        }
                        .append("，请您在点击同意之前仔细阅读并充分理解相关条款,其中的重点条款已为您标注，方便您了解自己的权利。\n" +
                                "我们将通过《隐私政策》向您说明：\n\n" +
                                "1.为了您能正常的使用微信登录、在线学习、我们会根据您的授权内容，收集和使用对应的必要信息（例如您的网络状况、机型设备、学习时长等）\n\n" +
                                "2.您可以对上述信息进行注销，我们也将提供专门的个人信息保护联系方式。\n\n" +
                                "3.未经您的授权同意，我们不会将上述信息共享给第三方或用于您未授权的其他用途。")
                        .create()
            }
            .setCancelable(false)
            .show()
}

/**
 * Posts way and value to makeLicense. The passed dialog is dismissed only on a successful
 * response, so a failed request leaves the verify dialog open for another try. The ways used here
 * are 1 with an SMS code, 2 with an encrypted password and 3 with "otherWay".
 */
fun requestLicense(context: BaseActivity, value: String, way: Int, dialog: BaseDialog? = null, finalFun: (license: String) -> Unit) {
    EasyHttp.post(context)
            .api(HttpBaseApi("/api/uc/makeLicense").params("way" to way.toString(), "value" to value))
            .request(object : HttpCallback<HttpData<License>>(context) {
                override fun onSucceed(data: HttpData<License>?) {
                    context.hideDialog()
                    data?.run {
                        dialog?.dismiss()
                        finalFun(this.data.license)
                    }
                }

                override fun onStart(call: Call?) {
                    context.showDialog()
                }

                override fun onFail(e: Exception?) {
                    context.hideDialog()
                }
            })
}

private fun showPhoneVerifyDialog(activity: BaseActivity, finalFun: (license: String) -> Unit) {
    PhoneVerifyDialog.Builder(activity)
            .setPhone(AppApplication.getMeInfo()?.mobile)
            .setListener(object : PhoneVerifyDialog.Listener {
                // The typed code, not the phone, is sent as value, and dismissal is left to
                // requestLicense.
                override fun onConfirm(dialog: BaseDialog, phone: String?, code: String) {
                    requestLicense(activity, code, 1, dialog, finalFun)
                }
            })
            .show()
}

/**
 * On success the cached user info nickname is updated before finalFun runs, so getMeInfo already
 * returns the new name inside the callback. The input dialog is dismissed afterwards. On failure
 * it stays open.
 */
private fun changeNickname(activity: BaseActivity, nickname: String, dialog: BaseDialog?, finalFun: (nickname: String) -> Unit) {
    val api = HttpBaseApi("/api/uc/changeNickname").params(
            "nickname" to nickname
    )
    EasyHttp.post(activity).api(api).request(object : HttpCallback<HttpData<AvatarBean>>(activity) {
        override fun onSucceed(data: HttpData<AvatarBean>) {
            activity.hideDialog()
            AppApplication.getMeInfo()?.nickname = nickname
            finalFun(nickname)
            dialog?.dismiss()
            activity.toast("修改成功")
        }

        override fun onStart(call: Call?) {
            activity.showDialog()
        }

        override fun onFail(e: Exception?) {
            super.onFail(e)
            activity.hideDialog()
        }

    })
}

private fun showVerifyWayDialog(activity: BaseActivity, finalFun: (license: String) -> Unit) {
    val data = mutableListOf<String>().apply {
        add("通过手机号验证")
        add("通过密码验证")
    }
    // Positions in onSelected follow the order of this list, so reordering the entries means
    // reordering the when branches too.
    MenuDialog.Builder(activity).setGravity(Gravity.BOTTOM).setAutoDismiss(true).setTitle("账号安全验证方式").setList(data)
            .setListener(object : MenuDialog.Listener<Any> {
                override fun onSelected(dialog: BaseDialog?, position: Int, data: Any?) {
                    when (position) {
                        0 -> showPhoneVerifyDialog(activity, finalFun)
                        1 -> showPasswordVerifyDirect(activity, finalFun)
                    }
                }
            })
            .show()
}

fun showChangeNicknameDialog(activity: BaseActivity, finalFun: (nickname: String) -> Unit) {
    InputDialog.Builder(activity).setTitle("修改昵称")
            .setContent(AppApplication.getMeInfo()?.nickname)
            .setHint("请输入昵称")
            .setConfirmText(activity.getString(R.string.common_confirm))
            .setTip("昵称长度限制为6-18字符")
            .setAutoDismiss(false)
            .setCancelText(activity.getString(R.string.common_cancel))
            .setListener(object : InputDialog.Listener {
                override fun onCancel(dialog: BaseDialog?) {
                    dialog?.dismiss()
                }

                // Auto-dismiss is off, so the dialog stays open on validation errors and closes
                // only after changeNickname succeeds.
                override fun onConfirm(dialog: BaseDialog?, content: String?) {
                    if (content != null && content.isEmpty()) {
                        activity.toast("昵称不能为空")
                        return
                    }
                    // Length comes from calcLength. "小明abc" counts 2×3 + 3 = 9 and is accepted.
                    // Five ASCII letters count 5 and are rejected.
                    val length = content!!.calcLength()
                    if (length in 6..18) {
                        changeNickname(activity, content, dialog, finalFun)
                        return
                    }
                    activity.toast("昵称长度限制为6-18字符")
                }
            })
            .show()
}

/**
 * Asks for the login password. An empty entry only shows a toast, and any other entry is passed
 * through encrypt and sent as way 2. Cancel dismisses the dialog, which is itself not cancelable.
 */
private fun showPasswordVerifyDirect(activity: BaseActivity, finalFun: (license: String) -> Unit) {
    PasswordDialog.Builder(activity).setTitle(R.string.safe_title)
            .setHint("请输入登录密码进行验证")
            .setConfirmText("确定")
            .setCancelable(false)
            .setAutoDismiss(false)
            .setListener(object : PasswordDialog.Listener {
                override fun onCancel(dialog: BaseDialog?) {
                    dialog?.dismiss()
                }

                override fun onConfirm(dialog: BaseDialog?, content: String?) {
                    when {
                        content.isNullOrEmpty() -> {
                            activity.toast("密码不能为空")
                        }
                        else -> requestLicense(activity, encrypt(content), 2, dialog, finalFun)

                    }
                }
            })
            .show()
}

/**
 * Does nothing when no service phone is available.
 */
fun showCustomerService(activity: BaseActivity) {
    val phone = AppApplication.getServicePhone() ?: return
    ConfirmDialog.Builder(activity).setTitle("联系客服").setMessage("客服联系方式：$phone").setConfirmText("拨打电话").setCancelText(null)
            .setAutoDismiss(true)
            .setListener(object : ConfirmDialog.Listener {
                override fun onConfirm(dialog: BaseDialog?) {
                    // Hyphens are removed before dialing, so "010-1234" becomes "0101234".
                    val p = when {
                        phone.contains("-") -> phone.replace("-", "")
                        else -> phone
                    }
                    activity.startActivity(IntentUtils.getDialIntent(p))
                }
            })
            .show()
}

/** Length in which every character outside the single-byte range counts as three. */
fun String.calcLength(): Int {
    // Each character outside 0x00–0xff is replaced by three asterisks before measuring, so "ab中"
    // becomes "ab***" with length 5.
    return "[^\\x00-\\xff]".toRegex().replace(this, "***").length
}

/**
 * Shows UpdateDialog only when updateType is not "0". A value of "1" gives an optional update and
 * any other value a forced one, with setCancelable(false) in both cases.
 */
fun checkAppUpdate(context: BaseActivity?) {
    EasyHttp.post(context).api(HttpBaseApi("/api/app/checkVersion").params())
            .request(object : HttpCallback<HttpData<UpdateBean>>(context) {
                override fun onSucceed(data: HttpData<UpdateBean>?) {
                    context?.hideDialog()
                    data?.run {
                        this.data?.apply {
                            if (updateType != "0") {
                                UpdateDialog.Builder(context).setVersionName(versionName).setForceUpdate(this.updateType != "1").setUpdateLog(updateLog).setDownloadUrl(downloadUrl).setCancelable(false).show()
                            }
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    context?.hideDialog()
                }

                override fun onStart(call: Call?) {
                    context?.showDialog()
                }
            })
}

/**
 * Requires bean.id to be numeric text, because onProgress passes it through Integer.parseInt for
 * DownloadNotifier.
 */
fun downloadMaterial(lifecycleOwner: ApplicationLifecycle, bean: MaterialInfoBean) {
    // The path and bean.localPath are set before the download starts; an error clears the cached
    // path so that the next tap downloads again.
    val downloadPath = PathUtils.join(AppConfig.getDownloadDir(), bean.fileName)
    bean.localPath = downloadPath
    AppCache.getInstance().put("material_" + bean.id, downloadPath)
    EasyHttp.download(lifecycleOwner).method(HttpMethod.GET).file(File(downloadPath)).url(bean.url)
            .listener(object : OnDownloadListener {
                override fun onEnd(file: File?) {
                }

                override fun onStart(file: File?) {
                    ToastUtils.show("开始下载")
                    // Status keys are "materialStatus_" plus the id, set to downloading here and
                    // to finished on completion.
                    AppCache.getInstance().put("materialStatus_" + bean.id, MATERIAL_DOWNLOADING)
                    DownloadNotifier.getInstance().onStart(bean)
                }

                override fun onProgress(file: File?, progress: Int) {
                    DownloadNotifier.getInstance().onProgress(Integer.parseInt(bean.id), bean.title, progress)
                }

                override fun onComplete(file: File) {
                    ToastUtils.show("下载完成：${file.path}")
                    DownloadNotifier.getInstance().onComplete(bean)
                    AppCache.getInstance().put("materialStatus_" + bean.id, MATERIAL_DOWNLOAD_FINISH)
                    // The scan registers the finished file with the media store before it is
                    // opened through openMaterial.
                    MediaScannerConnection.scanFile(Utils.getApp(), arrayOf(file.path), null, null)
                    openMaterial(downloadPath, bean)
                }

                override fun onError(file: File?, e: Exception) {
                    ToastUtils.show("下载出错：${e.message}")
                    // Both keys are reset to an empty string rather than removed.
                    AppCache.getInstance().put("materialStatus_" + bean.id, "")
                    AppCache.getInstance().put("material_" + bean.id, "")
                }
            }).start()
}

/**
 * Sub-second remainders are truncated and hours do not wrap at 24. For example, 3,725,000 ms gives
 * 3725 s, so hour 1, minute 2 and second 5 produce "01:02:05". For 65,000 ms, fit false gives
 * "01:05" and fit true gives "00:01:05".
 */
fun formatTime(millisecond: Long, fit: Boolean): String {
    val totalSecond = (millisecond / 1000).toInt()
    val second = totalSecond % 60
    val minute = (totalSecond / 60) % 60
    val hour = totalSecond / 3600
    return if (!fit && hour <= 0) {
        String.format(Locale.getDefault(), "%02d:%02d", minute, second)
    } else {
        String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second)
    }
}

fun formatDuration(millisecond: Long): String {
    // Shows minutes and seconds only under an hour, and hours as well otherwise.
    return formatTime(millisecond, false)
}

/**
 * Wraps a fragment in a page with a device-width, non-zoomable viewport and images scaled down to
 * the page width.
 */
fun buildHtmlPage(bodyHTML: String): String {
    return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style> img{max-width: 100%; width:auto; height:auto;}</style></head><body>${bodyHTML}</body></html>"
}

fun buildArticleHtml(bodyHTML: String): String {
    // Uses the same shell as buildHtmlPage, but every element gets 18px text, preserved
    // whitespace, justified alignment and no margin. Br elements are hidden and paragraphs keep a
    // bottom gap.
    return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style> *{font-size: 18px !important;white-space:pre-wrap;text-align:justify; line-height: 1.2em;margin:0;}br{display:none;}img{max-width: 100%; width:auto; height:auto;}p{margin-bottom:0.83em !important;}</style></head><body>${bodyHTML}</body></html>"
}

fun Int.circledNumber(): String {
    // The receiver is zero-based: 0 gives "① " and 5 gives "⑥ ". Any value of 6 or more, or any
    // negative value, gives "...".
    return when (this + 1) {
        1 -> "① "
        2 -> "② "
        3 -> "③ "
        4 -> "④ "
        5 -> "⑤ "
        6 -> "⑥ "
        else -> "..."
    }
}

fun spacerHtml(): String {
    return "<div style=\"height:0.8em;\"></div>"
}

fun buildChoiceHtml(choice: String, choiceContent: String): String {
    // Removes <p> and </p> tags from the content so it sits inline next to the label. Choice "A"
    // with "<p>x</p>" renders as "A." followed by "x".
    return "<div style='display: flex; line-height: 1.2em;margin-bottom:0.83em;flex-wrap:nowrap;'><span style='flex-shrink:0;'>$choice.</span><div style='margin-left:0.3em;'>${choiceContent.replace("\\<p>|</p>".toRegex(), "")}</div></div>"
}

fun emptyString(): String {
    return ""
}

fun matchesRegex(str: String, regex: String): Boolean {
    // The pattern is compiled on each call and must match the whole string, not just a part of it.
    val p = Pattern.compile(regex)
    val m = p.matcher(str)
    return m.matches()
}

fun initSpeechIfNeeded(activity: BaseActivity?) {
    // SpeechUtility is created later by SpeechInitTask, so every call made before that task runs
    // issues a new key request.
    if (SpeechUtility.getUtility() == null) {
        requestVoiceKey(activity)
    }
}

fun String.formatPrice(hasSymbol: Boolean = true): String {
    // Only the exact strings "0", "0.0" and "0.00" count as free. "12.5" becomes "¥12.5", or
    // "12.5" without the symbol.
    return if (this != "0" && this != "0.0" && this != "0.00") {
        if (hasSymbol) "¥$this" else this
    } else {
        "免费"
    }
}

/**
 * Runs block only when all five values are non-null and returns its result. A null return can
 * therefore mean either a missing argument or a null result from block. The smaller variants below
 * follow the same rule.
 */
fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, R : Any> ifNotNull5(p1: T1?, p2: T2?, p3: T3?, p4: T4?, p5: T5?, block: (T1, T2, T3, T4, T5) -> R?): R? {
    return when {
        p1 != null && p2 != null && p3 != null && p4 != null && p5 != null -> block(p1, p2, p3, p4, p5)
        else -> null
    }
}

fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> ifNotNull4(p1: T1?, p2: T2?, p3: T3?, p4: T4?, block: (T1, T2, T3, T4) -> R?): R? {
    return when {
        p1 != null && p2 != null && p3 != null && p4 != null -> block(p1, p2, p3, p4)
        else -> null
    }
}

fun <T1 : Any, T2 : Any, T3 : Any, R : Any> ifNotNull3(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R?): R? {
    return when {
        p1 != null && p2 != null && p3 != null -> block(p1, p2, p3)
        else -> null
    }
}

fun <T1 : Any, T2 : Any, R : Any> ifNotNull2(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? {
    return when {
        p1 != null && p2 != null -> block(p1, p2)
        else -> null
    }
}
