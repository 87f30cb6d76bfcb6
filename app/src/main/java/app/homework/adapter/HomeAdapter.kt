/*
 * Flattens the home index into one list for a four-column grid. The banner list becomes a single
 * header row, followed by each category and then each open course. The view type is taken from
 * each row's class and decides both its holder and its span. Tapping a banner or a course opens
 * CourseDetailActivity with its course id.
 */
package app.homework.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseListAdapter
import app.ui.binding.ItemBannerLayoutBinding
import app.ui.binding.ItemHomeCategaryBinding
import app.ui.binding.ItemHomeCourseOpenBinding
import app.ui.binding.ItemHomeHeaderBinding
import cn.bingoogolapple.bgabanner.BGABanner
import com.allusiontech.ydt.R
import me.garnovan.eduandroid.http.glide.GlideApp
import me.garnovan.eduandroid.http.response.HomeIndexBean
import me.garnovan.eduandroid.ui.activity.CourseDetailActivity

/**
 * The home list: the banner, the categories four to a row, then the open courses. A banner
 * image or a course opens that course.
 */
class HomeAdapter(context: Context) : BaseListAdapter<Any>(context) {

    /**
     * For example, 3 banners, 5 categories and 2 courses give 1 + 5 + 2 = 8 rows; the banner list
     * counts as one row. Null or empty parts are skipped.
     */
    fun setIndex(index: HomeIndexBean) {
        val rows = ArrayList<Any>()
        if (!index.banners.isNullOrEmpty()) rows.add(index.banners)
        index.categories?.let { rows.addAll(it) }
        index.openCourses?.let { rows.addAll(it) }
        setData(rows)
    }

    /**
     * Categories take 1 of 4 spans, so four sit in a row; every other row takes the full width.
     */
    fun layoutManager() = GridLayoutManager(context, 4).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = if (getItemViewType(position) == HOME_TYPE_ITEM_CATEGARY) 1 else 4
        }
    }

    /**
     * The banner list matches neither class and falls to the header type, as would any other
     * object.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is HomeIndexBean.Category -> HOME_TYPE_ITEM_CATEGARY
        is HomeIndexBean.OpenCourse -> HOME_TYPE_OPEN_COURSE
        else -> HOME_TYPE_HEADER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        HOME_TYPE_ITEM_CATEGARY -> CategoryHolder()
        HOME_TYPE_OPEN_COURSE -> CourseHolder()
        else -> HeaderHolder()
    }

    inner class HeaderHolder : ViewHolder(R.layout.item_home_header) {
        private val binding = ItemHomeHeaderBinding.bind(itemView)

        override fun onBindView(position: Int) {
            // The page adapter and delegate are set again on every bind.
            binding.banner.setAdapter(BGABanner.Adapter<View, HomeIndexBean.Banner> { _, page, banner, _ ->
                GlideApp.with(context).load(banner.image).into(ItemBannerLayoutBinding.bind(page).bannerImage)
            })
            binding.banner.setDelegate(BGABanner.Delegate<View, HomeIndexBean.Banner> { _, _, banner, _ ->
                banner.courseId?.let { CourseDetailActivity.start(context, it) }
            })
            // Each page is inflated from item_banner_layout and filled by the adapter above.
            binding.banner.setData(R.layout.item_banner_layout, getItem(position) as List<*>, null)
        }
    }

    inner class CategoryHolder : ViewHolder(R.layout.item_home_categary) {
        private val binding = ItemHomeCategaryBinding.bind(itemView)

        override fun onBindView(position: Int) {
            binding.categaryText.text = (getItem(position) as HomeIndexBean.Category).title
        }
    }

    inner class CourseHolder : ViewHolder(R.layout.item_home_course_open_layout) {
        private val binding = ItemHomeCourseOpenBinding.bind(itemView)

        override fun onBindView(position: Int) {
            val course = getItem(position) as HomeIndexBean.OpenCourse
            GlideApp.with(context).load(course.cover).into(binding.courseImage)
            binding.titleText.text = course.title
            // Shows course.num as the number of lessons.
            binding.numText.text = "共${course.num}节"
            // Set on every bind, so a recycled row always opens the course it now shows; a null id
            // does nothing.
            itemView.setOnClickListener { course.id?.let { CourseDetailActivity.start(context, it) } }
        }
    }
}
