/*
 * Shows one classroom. initData posts the classroomId extra to the detail API, and on success
 * showDetail fills the header and builds a two-page pager with the description and the course
 * list, titled from a string array. The binding is resolved lazily from the content view's first
 * child, so it can be used only after the layout is set. The back row is the only click that is
 * handled.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.base.BaseActivity
import app.classroom.detail.ClassroomDetailInfoFragment
import app.classroom.detail.ClassroomDetailListFragment
import app.classroom.detail.DetailPagerAdapter
import app.ui.binding.ClassroomDetailBinding
import com.allusiontech.ydt.R
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.SingleClick
import me.garnovan.eduandroid.http.glide.GlideApp
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.ClassRoomDetailInfoBean

/** 课堂详情: cover and title over two tabs, the description and the classroom's courses. */
class ClassroomDetailActivity : BaseActivity() {

    companion object {
        @DebugLog
        fun start(context: Context, classroomId: String) {
            val intent = Intent(context, ClassroomDetailActivity::class.java)
            // Starting from a non-Activity context such as the application requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("classroomId", classroomId)
            context.startActivity(intent)
        }
    }

    /**
     * Binds the root of the inflated layout, the content view's first child, on first use.
     */
    private val binding by lazy { ClassroomDetailBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }

    override fun getLayoutId(): Int = R.layout.activity_classroom_detail

    override fun initListeners() {
        setOnClickListener(binding.llDetailTopBack)
    }

    override fun initData() {
        // Only onSucceed is overridden; failures get whatever HttpCallback does by default, and
        // the screen keeps an empty header.
        EasyHttp.post(this).api(HttpBaseApi("/api/Classroom/getClassroomDetail").params("classroomId" to getString("classroomId")))
            .request(object : HttpCallback<HttpData<ClassRoomDetailInfoBean>>(this) {
                override fun onSucceed(result: HttpData<ClassRoomDetailInfoBean>) {
                    showDetail(result.data)
                }
            })
    }

    private fun showDetail(bean: ClassRoomDetailInfoBean) {
        binding.tvCourseName.text = bean.title
        binding.tvDetailTitle.text = bean.title
        GlideApp.with(this).load(bean.coverUrl).into(binding.ivDetailTop)
        // The page order must match the order of the classroom_detail_tabs titles.
        val pages = listOf(ClassroomDetailInfoFragment.newInstance(bean.description), ClassroomDetailListFragment.getInstance(bean))
        // Keeps both pages alive instead of recreating one when it goes off screen.
        binding.vpDetailPager.offscreenPageLimit = pages.size
        binding.vpDetailPager.adapter = DetailPagerAdapter(supportFragmentManager, pages,
            resources.getStringArray(R.array.classroom_detail_tabs))
        // The tab bar takes its tabs and titles from the pager's adapter.
        binding.tlDetailBar.setupWithViewPager(binding.vpDetailPager)
    }

    @SingleClick
    override fun onClick(view: View) {
        if (view == binding.llDetailTopBack) finish()
    }
}
