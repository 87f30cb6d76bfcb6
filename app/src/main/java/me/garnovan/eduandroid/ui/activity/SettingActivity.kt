/*
 * A settings screen that shows the cache size and app version, and turns each tapped row into an
 * action: update check, cache clearing, terms or privacy web pages, logout, or account deletion.
 * Account deletion is a chain: showAccountVerify yields a license, showLogoffConfirm asks for
 * confirmation, and logoff posts the license to the server. Logout and a successful deletion end
 * the same way: the token is cleared, LoginActivity is opened and every other activity is
 * finished. Cache clearing empties Glide memory on the calling thread, empties the disk caches on
 * TaskExecutor, then posts the new size back to the row.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.allusiontech.ydt.R
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.widget.layout.SettingBar
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.SingleClick
import app.base.BaseActivity
import me.garnovan.eduandroid.manager.AppCache
import me.garnovan.eduandroid.manager.AppManager
import me.garnovan.eduandroid.manager.CacheHelper
import me.garnovan.eduandroid.manager.TaskExecutor
import me.garnovan.eduandroid.helper.AppConfig
import app.helper.checkAppUpdate
import app.helper.showAccountVerify
import app.ui.dialog.ConfirmDialog
import me.garnovan.eduandroid.http.glide.GlideApp
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import okhttp3.Call

@Suppress("SameParameterValue")
class SettingActivity : BaseActivity() {
    /**
     * Each lazy lookup runs on first access, so these fields must not be read before the layout
     * from getLayoutId is in place.
     */
    private val mSbSettingCache: SettingBar by lazy { findViewById(R.id.sb_setting_cache) }
    private val mSbSettingExit: SettingBar by lazy { findViewById(R.id.sb_setting_exit) }
    private val mSbSettingCancel: SettingBar by lazy { findViewById(R.id.sb_setting_cancel) }
    private val mSbSettingUpdate: SettingBar by lazy { findViewById(R.id.sb_setting_update) }

    companion object {
        @DebugLog
        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initData() {
        // The size is computed once when the screen opens and is only recomputed after a cache
        // clear.
        mSbSettingCache.setRightText(CacheHelper.formatSize(this))
        mSbSettingUpdate.setRightText(AppConfig.getVersionName())
    }

    override fun initListeners() {
        // Only these ids reach onClick, so a new row needs its id both here and in the when below.
        setOnClickListener(
            R.id.sb_setting_update,
            R.id.sb_setting_agreement,
            R.id.sb_setting_about,
            R.id.sb_setting_cache,
            R.id.sb_setting_exit,
            R.id.sb_setting_cancel
        )
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.sb_setting_update -> {
                checkAppUpdate(this)
            }
            R.id.sb_setting_cache -> {
                // Glide expects clearMemory on the main thread, unlike the disk clear below.
                GlideApp.get(context).clearMemory()
                // Disk cache has to be cleared off the main thread
                TaskExecutor.getInstance().execute {
                    CacheHelper.clear(this)
                    GlideApp.get(context).clearDiskCache()
                    // The text update is posted rather than set directly on the executor thread,
                    // because views are updated on the main thread.
                    post {
                        mSbSettingCache.setRightText(CacheHelper.formatSize(context))
                    }
                }
            }
            R.id.sb_setting_exit -> {
                ConfirmDialog.Builder(context).setTitle("提示")
                    .setMessage("退出登录？")
                    .setConfirmText(getString(R.string.common_confirm))
                    .setCancelText(getString(R.string.common_cancel))
                    .setAutoDismiss(true)
                    .setListener(object : ConfirmDialog.Listener {

                        override fun onConfirm(dialog: BaseDialog?) {
                            // LoginActivity is opened before finishAllActivities runs, and that
                            // class is the one spared, so the user lands on the login screen and
                            // not on an empty task.
                            AppCache.getInstance().setToken(null)
                            navigateTo(LoginActivity::class.java)
                            AppManager.getInstance().finishAllActivities(LoginActivity::class.java)
                        }
                    }).show()
            }
            R.id.sb_setting_cancel -> {
                // Nothing is sent yet: the license from verification only opens a second
                // confirmation, and logoff runs only if the user confirms that too.
                showAccountVerify(this) { license ->
                    showLogoffConfirm(license)
                }
            }
            R.id.sb_setting_about -> {
                // Both web pages are built on the configured host URL, so they follow whatever
                // server AppConfig points to.
                BrowserActivity.start(this, "${AppConfig.getHostUrl()}/web/user/userterms.html");
            }
            R.id.sb_setting_agreement -> {
                BrowserActivity.start(this, "${AppConfig.getHostUrl()}/web/user/privacyPolicy.html");
            }
            else -> {}
        }
    }

    /**
     * Holds the verified license until the user confirms, then passes it unchanged to logoff.
     */
    private fun showLogoffConfirm(license: String) {
        ConfirmDialog.Builder(context).setTitle("提示")
            .setMessage("注销后将删除用户信息,是否确认注销？")
            .setConfirmText(getString(R.string.common_confirm))
            .setCancelText(getString(R.string.common_cancel))
            .setAutoDismiss(true)
            .setListener(object : ConfirmDialog.Listener {

                override fun onConfirm(dialog: BaseDialog?) {
                    logoff(license)
                }
            }).show()
    }

    private fun logoff(license: String) {
        // The progress dialog opens in onStart and closes in both onSucceed and onFail, so it
        // never stays on screen after the request ends.
        EasyHttp.post(this)
            .api(HttpBaseApi("/api/uc/logoff").params("license" to license))
            .request(object: HttpCallback<HttpData<Any>>(this){
                override fun onStart(call: Call?) {
                    showDialog()
                }
                override fun onSucceed(data: HttpData<Any>?) {
                    hideDialog()
                    toast("注销成功")
                    AppCache.getInstance().setToken(null)
                    navigateTo(LoginActivity::class.java)
                    // This is the same exit sequence as logout: clear the token, open LoginActivity,
                    // then finish the rest.
                    AppManager.getInstance().finishAllActivities(LoginActivity::class.java)
                }

                // On failure the token is kept and this screen stays open, so the user is still
                // signed in and can try again.
                override fun onFail(e: Exception?) {
                    hideDialog()
                }
            })

    }
}
