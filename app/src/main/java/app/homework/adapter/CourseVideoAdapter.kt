/*
 * Shows a course's lessons as one flat list that mixes chapter headings, unit headings and video
 * rows. Each item's type field picks the view type, and onCreateViewHolder maps that type to one
 * of three holder classes, each with its own layout. Each holder reads the item at its position
 * from the adapter's data when it is bound. Video rows are tinted to mark the lesson flagged as
 * playing.
 */
package app.homework.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.base.BaseListAdapter
import app.widget.list.data.ItemsSource
import androidx.annotation.LayoutRes
import com.allusiontech.ydt.R
import com.blankj.utilcode.util.ColorUtils
import me.garnovan.eduandroid.http.response.CourseVideoChapterItemBean
import me.garnovan.eduandroid.http.response.CourseVideoItemBean
import me.garnovan.eduandroid.http.response.CourseVideoUnitBean
import me.garnovan.eduandroid.http.response.LESSON_CHAPTER
import me.garnovan.eduandroid.http.response.LESSON_UNIT
import me.garnovan.eduandroid.http.response.LESSON_VIDEO

class CourseVideoAdapter(context: Context) : BaseListAdapter<CourseVideoItemBean>(context), ItemsSource {
    override fun getItems(): MutableList<CourseVideoItemBean> {
        // Throws NullPointerException if called before the adapter holds a list.
        return getData()!!
    }

    override fun getItemViewType(position: Int): Int {
        // The bean's own type value is the view type, so a chapter bean with type LESSON_CHAPTER
        // is bound by ChapterViewHolder.
        return getItem(position).type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            LESSON_CHAPTER -> {
                return ChapterViewHolder(R.layout.item_course_chapter)
            }
            LESSON_UNIT -> {
                return UnitViewHolder(R.layout.item_course_detail_unit)
            }
            LESSON_VIDEO -> {
                return VideoViewHolder(R.layout.item_course_detail_video)
            }
            else -> {
                // Any unrecognised type falls back to the video row layout and binder, so an
                // unknown entry is drawn as a lesson row.
                return VideoViewHolder(R.layout.item_course_detail_video)
            }
        }
    }

    private inner class VideoViewHolder(@LayoutRes layoutId: Int) : ViewHolder(layoutId) {

        /**
         * Views are looked up once per holder, on first bind, and kept while the holder is
         * recycled for other positions.
         */
        private val mCourseDetailsItemLessonLeftImage: AppCompatImageView by lazy {
            findViewById(R.id.course_details_item_lesson_left_image)
        }

        private val mCourseDetailsLessonItemTitle: TextView by lazy {
            findViewById(R.id.course_details_lesson_item_title)
        }
        private val mCourseDetailsLessonItemTime: TextView by lazy {
            findViewById(R.id.course_details_lesson_item_time)
        }

        override fun onBindView(position: Int) {
            val item = getItem(position)
            val courseVideoItemBean = item as? CourseVideoItemBean
            courseVideoItemBean?.let {
                // highlighted colour for the lesson that is playing, grey otherwise
                val tintColor = if (courseVideoItemBean.isPlaying) {
                    ColorUtils.getColor(R.color.COLOR_26b2c3)
                }else{
                    ColorUtils.getColor(R.color.COLOR_666666)
                }
                mCourseDetailsLessonItemTitle.text = it.title
                mCourseDetailsLessonItemTime.text = it.time
                // The same colour goes on the title, the time and the icon tint, and it is set
                // only here, so a row changes colour only when it is rebound.
                mCourseDetailsLessonItemTitle.setTextColor(tintColor)
                mCourseDetailsLessonItemTime.setTextColor(tintColor)
                mCourseDetailsItemLessonLeftImage.imageTintList = ColorStateList.valueOf(tintColor)
            }
        }
    }

    private inner class UnitViewHolder(@LayoutRes layoutId: Int) : ViewHolder(layoutId) {

        private val mCourseLessonDownloadUnitItem: TextView by lazy {
            findViewById(R.id.course_lesson_download_unit_item)
        }

        override fun onBindView(position: Int) {
            val item = getItem(position)
            val unitBean = item as? CourseVideoUnitBean
            // If the item is not a CourseVideoUnitBean, the as? cast gives null and the label is
            // cleared instead of keeping a recycled row's old text.
            mCourseLessonDownloadUnitItem.text = unitBean?.title
        }
    }

    private inner class ChapterViewHolder(@LayoutRes layoutId: Int) : ViewHolder(layoutId) {
        private val mChapterLayout: LinearLayoutCompat by lazy {
            findViewById(R.id.chapter_layout)
        }

        private val mCourseLessonDownloadChapterItem: TextView by lazy {
            findViewById(R.id.course_lesson_download_chapter_item)
        }

        override fun onBindView(position: Int) {
            val item = getItem(position)
            val chapterBean = item as? CourseVideoChapterItemBean
            // As with units, an item that is not a chapter bean leaves this label empty.
            mCourseLessonDownloadChapterItem.text = chapterBean?.title
        }

    }
}
