/*
 * Binds course items into list rows showing a cover image, a title and one status label. The
 * label's text and visibility come from two fields, freezed and userCourseStatus, set in two
 * passes where the second can override the first. Views are looked up lazily once per holder, and
 * the cover gets 5dp rounded corners through Glide.
 */
package app.homework.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.allusiontech.ydt.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import com.blankj.utilcode.util.SizeUtils

import app.base.BaseListAdapter
import com.hjq.base.BaseAdapter

import me.garnovan.eduandroid.http.glide.GlideApp
import me.garnovan.eduandroid.http.response.MyCourseBean

/**
 *    desc   : 课程
 */
class CourseAdapter(context: Context) : BaseListAdapter<MyCourseBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter<BaseAdapter<*>.ViewHolder>.ViewHolder {
        return CourseHolder(R.layout.item_my_course)
    }

    inner class CourseHolder(@LayoutRes layoutResId: Int) : BaseAdapter<BaseAdapter<*>.ViewHolder>.ViewHolder(layoutResId) {
        private val courseImage by lazy { findViewById<ImageView>(R.id.iv_course_img) }
        private val courseTitle by lazy { findViewById<TextView>(R.id.tv_course_title) }
        private val courseStatus by lazy { findViewById<TextView>(R.id.tv_course_status) }

        override fun onBindView(position: Int) {
            val data = getItem(position)
            data?.let {
                GlideApp.with(context).load(it.coverUrl).dontAnimate()
                        .transform(RoundedCorners(SizeUtils.dp2px(5f)))
                        .into(courseImage)
                courseTitle.text = it.title
                // This first pass looks only at the frozen flag; the block below may then replace
                // its text or visibility.
                if (it.freezed == 1) {
                    courseStatus.visibility = View.VISIBLE
                    courseStatus.text = "课程已冻结"
                } else {
                    // INVISIBLE rather than GONE keeps the label's space, so rows keep the same
                    // layout whether or not a status shows.
                    courseStatus.visibility = View.INVISIBLE
                }
                // The expired label overrides the frozen one; hide only when neither applies
                if (it.userCourseStatus == 2) {
                    // Example: freezed == 1 and userCourseStatus == 2 shows "课程已过期", not the frozen text.
                    courseStatus.visibility = View.VISIBLE
                    courseStatus.text = "课程已过期"
                } else if (it.freezed != 1) {
                    courseStatus.visibility = View.INVISIBLE
                }
            }
        }
    }
}
