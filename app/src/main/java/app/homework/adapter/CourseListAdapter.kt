/*
 * Renders Course items as rows showing a cover image, a title and a price. The base adapter
 * creates a CourseViewHolder from item_course_layout. Each bind reads the item at that position
 * and fills the three lazily cached views.
 */
package app.homework.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.allusiontech.ydt.R
import com.blankj.utilcode.util.SizeUtils
import app.base.BaseListAdapter
import app.helper.formatPrice
import me.garnovan.eduandroid.http.glide.GlideApp
import me.garnovan.eduandroid.http.response.Course
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class CourseListAdapter(context: Context) : BaseListAdapter<Course>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        CourseViewHolder(R.layout.item_course_layout)

    inner class CourseViewHolder(id: Int) : ViewHolder(id) {

        // Lazily resolved, so the view lookup runs only on the first bind of this holder.
        private val mIvCourseImg by lazy {
            findViewById<AppCompatImageView>(R.id.iv_course_img)
        }
        private val mTvCourseTitle by lazy {
            findViewById<TextView>(R.id.tv_course_title)
        }
        private val mTvPrice by lazy {
            findViewById<TextView>(R.id.tv_price)
        }

        // Binds the course at the given position: cover with rounded corners, title and price.
        override fun onBindView(position: Int) {
            val item = getItem(position)
            // Glide loads the cover into the image view. RoundedCorners takes its radius in
            // pixels, so 5 dp is converted first: for example, 15 px on a screen of density 3.
            GlideApp.with(context)
                .load(item.cover)
                .transform(
                    RoundedCorners(
                        SizeUtils.dp2px(
                            5f
                        )
                    )
                )
                .into(mIvCourseImg)
            mTvCourseTitle.text = item.title
            // The price text comes entirely from formatPrice.
            mTvPrice.text = item.price.formatPrice()
        }
    }
}
