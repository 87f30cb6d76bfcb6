/*
 * Checks the home screen for a signed-in user against a stub server stopped after the test. The
 * first tab's list must hold a header with the banner, two category rows and one open course, in
 * that order, and clicking the course opens it by id. The test then selects the last navigation
 * tab, finds the service entry in its bar by its label, and searches every text in the dialog that
 * entry opens for the phone line.
 */
package me.garnovan.eduandroid.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.homework.adapter.HOME_TYPE_HEADER
import app.homework.adapter.HOME_TYPE_ITEM_CATEGARY
import app.homework.adapter.HOME_TYPE_OPEN_COURSE
import cn.bingoogolapple.bgabanner.BGABanner
import com.allusiontech.ydt.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import me.garnovan.eduandroid.ui.activity.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import testutil.CoursesSupport
import testutil.CoursesSupport.nextStarted
import testutil.CoursesSupport.rows
import testutil.CoursesSupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class HomePageTest {

    @Before
    fun start() = CoursesSupport.startSignedIn()

    @After
    fun stop() = StubServer.stop()

    @Test
    fun theFirstTabShowsTheIndex_aCourseOpensItsDetail_andTheMeTabsServiceEntryShowsItsPhone() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The list may not exist or be filled yet, so the wait checks for the view and a positive
        // row count.
        waitUntil("the index") { home.findViewById<RecyclerView>(R.id.rv_home_list)?.let { rows(it) > 0 } == true }
        val list = home.findViewById<RecyclerView>(R.id.rv_home_list)
        // the banner, the two top categories, the one open (free) course
        assertEquals(listOf(HOME_TYPE_HEADER, HOME_TYPE_ITEM_CATEGARY, HOME_TYPE_ITEM_CATEGARY, HOME_TYPE_OPEN_COURSE),
            (0 until rows(list)).map { list.adapter!!.getItemViewType(it) })
        val banner = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<BGABanner>(R.id.bga_banner)
        // The seeded index holds three banner pages.
        assertEquals(3, banner.adapter!!.count)
        // Position 3 is the open course row, after the header and the two category rows.
        val course = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("英语启蒙公开课", course.findViewById<TextView>(R.id.tv_course_title).text)
        course.performClick()
        assertEquals("1", nextStarted()!!.getStringExtra("courseId"))

        val navigation = home.findViewById<BottomNavigationView>(R.id.bv_home_navigation)
        // The selected item is set to the menu size minus one, and the wait below confirms the
        // tab's bar has appeared.
        navigation.selectedItemId = navigation.menu.size() - 1
        waitUntil("the Me tab") { home.findViewById<ViewGroup>(R.id.tb_my) != null }
        val bar = home.findViewById<ViewGroup>(R.id.tb_my)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { (it as? TextView)?.text == "客服" }.performClick()
        // Collects, depth first, the text of every TextView under a view, so the phone line is
        // found wherever the dialog places it.
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.text?.toString())
        assertTrue("客服联系方式：400-800-1234" in texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }
}
