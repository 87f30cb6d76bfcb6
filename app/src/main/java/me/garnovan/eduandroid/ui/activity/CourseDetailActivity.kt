/*
 * Shows one course and drives its purchase. initData reads the courseId extra and calls
 * loadDetail, and each successful reply goes to showDetail, which stores the bean in detail, fills
 * the header and the buy button, and builds the four-tab pager the first time only. Later loads
 * rebind just the info tab. A buy tap opens the order page with the stored detail, and the
 * "pay_success_refresh" bus event calls loadDetail again so the button follows the new buy status.
 * Bus registration happens in initView and unregistration in onDestroy.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.base.BaseActivity
import app.bridge.task.COURSE_BUY_ALREADY
import app.bridge.task.COURSE_BUY_FREEZED
import app.bridge.task.COURSE_BUY_NOT
import app.bridge.task.COURSE_BUY_OVERDUE
import app.bridge.task.TYPE_TARGET_COURSE
import app.classroom.detail.CourseDetailInfoFragment
import app.classroom.detail.CourseLessonListFragment
import app.classroom.detail.CourseMaterialFragment
import app.classroom.detail.DetailPagerAdapter
import app.classroom.detail.HomeWorkListFragment
import app.ui.binding.ClassroomDetailBinding
import com.allusiontech.ydt.R
import com.blankj.utilcode.util.BusIndex
import com.blankj.utilcode.util.BusUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.SingleClick
import me.garnovan.eduandroid.http.glide.GlideApp
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.CourseDetailBean

/**
 * 课程详情: cover and title over four tabs (details, catalogue, materials, homework) and the buy
 * button, which opens the order page; a finished purchase loads the course again.
 */
class CourseDetailActivity : BaseActivity() {

    companion object {
        @DebugLog
        fun start(context: Context, courseId: String) {
            val intent = Intent(context, CourseDetailActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("courseId", courseId)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ClassroomDetailBinding
    private val buyView: TextView by lazy { findViewById(R.id.tv_course_buy) }
    /**
     * Created with the activity, so the same instance sits in the pager and can be rebound by
     * later loads.
     */
    private val infoFragment = CourseDetailInfoFragment()
    /**
     * Set in initData before the first load; the lesson, material and homework tabs are built with
     * it.
     */
    lateinit var courseId: String
    /**
     * Null until the first load succeeds, so buy taps before then do nothing.
     */
    var detail: CourseDetailBean? = null

    override fun getLayoutId(): Int = R.layout.activity_course_detail

    override fun initView() {
        binding = ClassroomDetailBinding.bind(findViewById(R.id.cl_course_detail))
        BusIndex.register(this)
    }

    override fun initListeners() {
        setOnClickListener(binding.llDetailTopBack, buyView)
    }

    override fun initData() {
        courseId = getString("courseId")
        loadDetail()
    }

    private fun loadDetail() {
        EasyHttp.post(this).api(HttpBaseApi("/api/Course/getCourseDetail").params("courseId" to courseId))
            .request(object : HttpCallback<HttpData<CourseDetailBean>>(this) {
                override fun onSucceed(result: HttpData<CourseDetailBean>) {
                    showDetail(result.data)
                }
            })
    }

    private fun showDetail(bean: CourseDetailBean) {
        detail = bean
        binding.tvCourseName.text = bean.title
        binding.tvDetailTitle.text = bean.title
        GlideApp.with(this).load(bean.cover).into(binding.ivDetailTop)
        // Any status outside the three named ones shows the plain buy label.
        buyView.text = when (bean.buyStatus) {
            COURSE_BUY_ALREADY -> "已购买"
            COURSE_BUY_OVERDUE -> "已过期，重新购买"
            COURSE_BUY_FREEZED -> "课程已冻结"
            else -> "立即购买"
        }
        // Only a course that is not yet bought or has expired can be bought; an owned or frozen
        // course shows its label on a disabled button.
        buyView.isEnabled = bean.buyStatus == COURSE_BUY_NOT || bean.buyStatus == COURSE_BUY_OVERDUE
        // A set adapter means the pager already exists; a reload then only rebinds the info tab,
        // and the other tabs keep their own state.
        if (binding.vpDetailPager.adapter != null) {
            infoFragment.bindDetail(bean)
            return
        }
        // The page order must match the order of the course_detail_tabs titles.
        val pages = listOf(infoFragment, CourseLessonListFragment.newInstance(courseId),
            CourseMaterialFragment.newInstance(courseId), HomeWorkListFragment.newInstance(TYPE_TARGET_COURSE, courseId))
        // Every tab is kept, so a tab's views live as long as this screen.
        binding.vpDetailPager.offscreenPageLimit = pages.size
        binding.vpDetailPager.adapter = DetailPagerAdapter(supportFragmentManager, pages,
            resources.getStringArray(R.array.course_detail_tabs))
        binding.tlDetailBar.setupWithViewPager(binding.vpDetailPager)
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view) {
            binding.llDetailTopBack -> finish()
            // Passes title, cover, price and id from the last loaded detail, with the course
            // target type.
            buyView -> detail?.let { IndentInfoActivity.start(this, it.title, it.cover, it.price, it.id, TYPE_TARGET_COURSE) }
        }
    }

    /** Posted by the order page when a purchase is done. */
    @BusUtils.Bus(tag = "pay_success_refresh")
    fun paySuccessRefresh() {
        // Reloads the detail so the buy status and button reflect the finished payment.
        loadDetail()
    }

    override fun onDestroy() {
        BusUtils.unregister(this)
        super.onDestroy()
    }
}
