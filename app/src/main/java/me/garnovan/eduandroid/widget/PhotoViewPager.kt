/*
 * A ViewPager whose only change is to swallow IllegalArgumentException while it decides whether to
 * intercept a touch.
 */
package me.garnovan.eduandroid.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The image preview pager. A pinch on a PhotoView page can hand the pager a pointer index that is already
 * gone; ViewPager then throws, so such a touch is simply not intercepted.
 */
class PhotoViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // Returning false leaves this event with the page under the finger, instead of the
            // pager taking it for a swipe.
            false
        }
    }
}
