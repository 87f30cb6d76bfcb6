/*
 * Shows the signed-in user's profile from the application-wide MeInfoBean: loadUserInfo fetches
 * the bean and stores it, and showUserInfo draws whatever is stored. The fetch runs when nothing
 * is stored yet and again on every pull. showUserInfo also runs on each resume, so changes that
 * other screens make to the stored info appear on return. All entry rows share one click handler
 * that dispatches by view id.
 */
package me.garnovan.eduandroid.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.allusiontech.ydt.R
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import app.base.BaseFragment
import app.bridge.task.FROM_MY_COURSE
import app.helper.showChangeNicknameDialog
import app.helper.showCustomerService
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.http.glide.GlideApp
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.MeInfoBean
import me.garnovan.eduandroid.ui.activity.AccountDataActivity
import me.garnovan.eduandroid.ui.activity.HomeActivity
import me.garnovan.eduandroid.ui.activity.MyClassroomActivity
import me.garnovan.eduandroid.ui.activity.MyCourseActivity
import me.garnovan.eduandroid.ui.activity.MyIndentActivity
import me.garnovan.eduandroid.ui.activity.PersonalDataActivity
import me.garnovan.eduandroid.ui.activity.SettingActivity

import okhttp3.Call

/**
 * The "Me" tab: avatar, nickname (editable), school and grade of the signed-in user, pulled again
 * on refresh, and the entries to the profile, account, courses, classrooms, orders and settings;
 * the bar's "客服" opens the customer-service dialog.
 */
class MeFragment : BaseFragment<HomeActivity>(), View.OnClickListener {

    /**
     * Looked up lazily, once the layout exists, and kept for the fragment's life.
     */
    private val refreshLayout: SmartRefreshLayout by lazy { findViewById(R.id.sr_me_head) }
    private val avatarView: ImageView by lazy { findViewById(R.id.iv_me_top_avatar) }
    private val nicknameView: TextView by lazy { findViewById(R.id.tv_me_top_nickname) }
    private val schoolView: TextView by lazy { findViewById(R.id.tv_me_school) }
    private val gradeView: TextView by lazy { findViewById(R.id.tv_me_grade) }

    override fun getLayoutId(): Int = R.layout.fragment_me

    override fun initView() {
        findViewById<TitleBar>(R.id.tb_my).run {
            setLeftIcon(null)
            setRightTitle("客服")
            setOnTitleBarListener(object : OnTitleBarListener {
                // A tap on the left side does nothing, since its icon is removed above.
                override fun onLeftClick(view: View) {}

                override fun onRightClick(view: View) = showCustomerService(attachActivity)
            })
        }
        // Load-more is off, and a pull fetches the user info again.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { loadUserInfo() }
        for (id in intArrayOf(R.id.iv_edit_nickname, R.id.sb_my_info, R.id.sb_my_account, R.id.sb_my_course,
                R.id.sb_my_classroom, R.id.sb_my_indent, R.id.sb_my_setting)) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun initData() {
        // Info stored by an earlier fetch is drawn by onResume without a new request.
        if (AppApplication.getMeInfo() == null) {
            loadUserInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // the other screens edit the user info in place
        showUserInfo()
    }

    private fun loadUserInfo() {
        EasyHttp.post(this).api(HttpBaseApi("/api/uc/getUserInfo").params())
                .request(object : HttpCallback<HttpData<MeInfoBean>>(this) {
                    override fun onSucceed(result: HttpData<MeInfoBean>) {
                        // Stored before drawing, so showUserInfo and later resumes read the new
                        // data.
                        AppApplication.setMeInfo(result.data)
                        showUserInfo()
                    }

                    // onEnd runs after both success and failure, so the refresh header always
                    // closes.
                    override fun onEnd(call: Call?) {
                        super.onEnd(call)
                        refreshLayout.finishRefresh()
                    }
                })
    }

    private fun showUserInfo() {
        // With nothing stored yet, the views keep their layout defaults.
        val meInfo = AppApplication.getMeInfo() ?: return
        // The placeholder shows while the image loads and when it fails, cropped to a circle like
        // the loaded avatar.
        GlideApp.with(this).load(meInfo.avatar).placeholder(R.drawable.avatar_placeholder_ic)
                .error(R.drawable.avatar_placeholder_ic).circleCrop().into(avatarView)
        nicknameView.text = meInfo.nickname
        schoolView.text = meInfo.profile.school
        gradeView.text = meInfo.profile.grade
    }

    override fun onClick(view: View) {
        val activity = attachActivity
        when (view.id) {
            // The dialog's callback hands over the new nickname, and only the text view is changed
            // here.
            R.id.iv_edit_nickname -> showChangeNicknameDialog(activity) { nicknameView.text = it }
            R.id.sb_my_info -> PersonalDataActivity.start(activity)
            R.id.sb_my_account -> AccountDataActivity.start(activity)
            R.id.sb_my_course -> MyCourseActivity.start(activity, FROM_MY_COURSE)
            R.id.sb_my_classroom -> MyClassroomActivity.start(activity)
            R.id.sb_my_indent -> MyIndentActivity.start(activity)
            R.id.sb_my_setting -> SettingActivity.start(activity)
        }
    }
}
