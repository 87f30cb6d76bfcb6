/*
 * Uses a minimal StatusAction whose only member returns a real StatusLayout, so the interface's
 * default methods are what get tested. The status page is the layout's last child. Each show call
 * sets its hint text, showComplete hides the page, and only the error page passes a tap on to its
 * retry lambda.
 */
package me.garnovan.eduandroid.action

import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.allusiontech.ydt.R
import me.garnovan.eduandroid.widget.StatusLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatusActionTest {

    private val layout = StatusLayout(RuntimeEnvironment.getApplication())
    private val screen = object : StatusAction {
        override fun getStatusLayout() = layout
    }

    private fun page(): View = layout.getChildAt(layout.childCount - 1)
    private fun hint() = layout.findViewById<TextView>(R.id.iv_status_text).text.toString()

    @Test
    fun eachStateShowsItsPageAndCompleteHidesIt() {
        screen.showLoading()
        assertTrue(layout.isShow)
        assertEquals("加载中…", hint())

        screen.showEmpty()
        assertEquals("暂无数据", hint())

        screen.showComplete()
        assertFalse(layout.isShow)
        // Complete leaves the page INVISIBLE rather than removing it.
        assertEquals(View.INVISIBLE, page().visibility)
    }

    @Test
    fun aTapOnTheErrorPageRetriesAndOtherPagesIgnoreTaps() {
        var retries = 0
        screen.showError { retries++ }
        assertEquals("请求出错，请点击重试", hint())
        page().performClick()
        assertEquals(1, retries)

        screen.showLoading()
        // After showLoading, the same last child no longer forwards taps, so the count stays at 1.
        page().performClick()
        assertEquals(1, retries)
    }
}
