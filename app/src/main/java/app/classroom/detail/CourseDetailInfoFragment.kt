/*
 * Binds the course that its host screen loaded: the current and struck-through original price, the
 * validity text, the first teacher and the description page. initData binds whatever the host
 * already holds. When the host loads the course later, or again, it calls bindDetail directly.
 */
package app.classroom.detail

import android.graphics.Paint
import app.base.BaseFragment
import app.helper.buildHtmlPage
import app.helper.formatPrice
import app.ui.binding.CourseDetailInfoBinding
import com.allusiontech.ydt.R
import com.blankj.utilcode.util.TimeUtils
import me.garnovan.eduandroid.http.glide.GlideApp
import me.garnovan.eduandroid.http.response.CourseDetailBean
import me.garnovan.eduandroid.ui.activity.CourseDetailActivity
import me.garnovan.eduandroid.ui.activity.TeacherListActivity

/**
 * Course-detail "details" tab: price, validity, the first teacher (all of them through 全部) and the
 * description page, from the course its screen has loaded.
 */
class CourseDetailInfoFragment : BaseFragment<CourseDetailActivity>() {

    /**
     * Bound in initView. bindDetail checks for a view before touching it.
     */
    private lateinit var binding: CourseDetailInfoBinding

    override fun getLayoutId(): Int = R.layout.fragment_course_detail_info

    override fun initView() {
        binding = CourseDetailInfoBinding.bind(requireView())
        // Adds the strike-through flag to the existing paint flags, so the original price shows
        // crossed out.
        binding.originPrice.paintFlags = binding.originPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.teacherAll.setOnClickListener { TeacherListActivity.start(attachActivity, attachActivity.courseId) }
    }

    override fun initData() {
        // When the host has not loaded the course yet, the fields stay as in the layout.
        attachActivity.detail?.let { bindDetail(it) }
    }

    /** Also called by the screen when the course is loaded again (after a purchase). */
    fun bindDetail(bean: CourseDetailBean) {
        // Without a view, for example after onDestroyView, the call is ignored.
        if (view == null) return
        binding.price.text = bean.price.formatPrice(false)
        binding.originPrice.text = bean.originPrice
        // Bought: the day access ends; otherwise how long a purchase lasts (0 = no limit).
        binding.detailTime.text = when {
            // expiryDay holds seconds as a string; multiplying by 1000 gives the milliseconds that
            // millis2String expects.
            bean.expiryDay.isNotEmpty() -> "有效期至 " + TimeUtils.millis2String(bean.expiryDay.toLong() * 1000, "yyyy-MM-dd")
            bean.validDays > 0 -> "有效期 ${bean.validDays} 天"
            else -> "永久有效"
        }
        // Only the first teacher is shown. With no teachers, the teacher views keep their layout
        // content.
        bean.teacherList?.firstOrNull()?.let {
            binding.teacherName.text = it.name
            binding.teacherTitle.text = it.title
            GlideApp.with(this).load(it.icon).into(binding.teacherIcon)
        }
        binding.detailWebInfo.loadDataWithBaseURL(null, buildHtmlPage(bean.description), "text/html", "utf-8", null)
    }
}
