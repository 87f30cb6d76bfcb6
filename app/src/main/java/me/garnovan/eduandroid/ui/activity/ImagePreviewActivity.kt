/*
 * Displays a list of image strings from an intent extra in a swipeable pager that opens at a given
 * index. initData reads the list and installs ImageAdapter. It then picks an indicator by the
 * list's size and finally jumps to the start page. The adapter loads each page's image with Glide
 * and finishes the screen on a tap. Only the companion start methods fill the extras, so their
 * keys and the reads in initData must stay in step.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import com.allusiontech.ydt.R
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.http.glide.GlideApp
import me.garnovan.eduandroid.widget.PhotoViewPager
import me.relex.circleindicator.CircleIndicator

/**
 * Shows images full screen, one a page, from the given one on. Up to nine pages are marked with
 * dots, more with "page/count"; a tap on an image closes the screen.
 */
class ImagePreviewActivity : BaseActivity() {

    private val pagerView: PhotoViewPager by lazy { findViewById(R.id.vp_image_preview_pager) }
    private val circleIndicator: CircleIndicator by lazy { findViewById(R.id.ci_image_preview_indicator) }
    private val textIndicator: AppCompatTextView by lazy { findViewById(R.id.tv_image_preview_indicator) }

    override fun getLayoutId(): Int = R.layout.image_preview_activity

    override fun initData() {
        // A missing extra becomes an empty list, so the pager has no pages and every indicator
        // stays hidden.
        val images = intent.getStringArrayListExtra(INTENT_KEY_IMAGES) ?: arrayListOf()
        pagerView.adapter = ImageAdapter(images)
        // Example: 5 images get dots bound to the pager, and 12 images get the text counter, kept
        // current by a page listener. With 0 or 1 image no indicator is shown.
        when {
            images.size in 2..9 -> circleIndicator.setViewPager(pagerView)
            images.size > 9 -> {
                circleIndicator.visibility = View.GONE
                textIndicator.visibility = View.VISIBLE
                pagerView.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        textIndicator.text = "${position + 1}/${images.size}"
                    }
                })
            }
            else -> circleIndicator.visibility = View.GONE
        }
        val index = getInt(INTENT_KEY_INDEX)
        pagerView.currentItem = index
        // The counter for the starting page is written here, while the listener above covers later
        // swipes; index 3 of 12 images shows 4/12.
        textIndicator.text = "${index + 1}/${images.size}"
    }

    private inner class ImageAdapter(private val images: List<String>) : PagerAdapter() {

        override fun getCount(): Int = images.size

        /**
         * instantiateItem returns the page view itself as the item key, so an identity comparison
         * is all that is needed.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(container.context).inflate(R.layout.image_preview_item, container, false)
            // The item layout's root view must be an ImageView, or this cast throws.
            GlideApp.with(container.context).load(images[position]).into(view as android.widget.ImageView)
            view.setOnClickListener { finish() }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    companion object {
        private const val INTENT_KEY_IMAGES = "images"
        private const val INTENT_KEY_INDEX = "index"

        /**
         * A single image always opens on page 0.
         */
        fun start(activity: Activity, url: String) {
            start(activity, listOf(url), 0)
        }

        @DebugLog
        fun start(context: Context, urls: List<String>, index: Int) {
            val intent = Intent(context, ImagePreviewActivity::class.java)
                .putStringArrayListExtra(INTENT_KEY_IMAGES, ArrayList(urls))
                .putExtra(INTENT_KEY_INDEX, index)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
