/*
 * Exercises the home course list fragment and the course search screen against a signed-in stub
 * server. The fragment is hosted in a bare activity, and each filter or sort is applied through
 * its popup, whose row tap makes the fragment reload. Tests then poll the list's rows or adapter
 * data until the reload lands. Taps on a course are checked through the intent they start.
 */
package me.garnovan.eduandroid.ui.activity

import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.homework.adapter.CourseListAdapter
import com.allusiontech.ydt.R
import me.garnovan.eduandroid.ui.fragment.HomeCourseListFragment
import me.garnovan.eduandroid.ui.popupview.CourseCategoryPopupView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.StubServer
import testutil.CoursesSupport
import testutil.CoursesSupport.clickRow
import testutil.CoursesSupport.nextStarted
import testutil.CoursesSupport.rows
import testutil.CoursesSupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class CourseListTest {

    @Before
    fun start() = CoursesSupport.startSignedIn()

    @After
    fun stop() = StubServer.stop()

    /**
     * Set by openTab; pick and both list tests need it to have run first.
     */
    private lateinit var fragment: HomeCourseListFragment
    private lateinit var list: RecyclerView

    /** The course list tab, showing all three courses. */
    private fun openTab() {
        val host = Robolectric.buildActivity(CoursesSupport.FragmentHost::class.java).setup().get()
        fragment = HomeCourseListFragment.newInstance()
        // commitNow adds the fragment synchronously, so its view exists for the lookup below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        list = fragment.requireView().findViewById(R.id.rv_home_course_list)
        waitUntil("all courses") { rows(list) == 3 }
    }

    /** Opens the popup behind the picker and taps a row of its first column. */
    private fun pick(picker: Int, row: Int) {
        fragment.requireView().findViewById<ViewGroup>(picker).performClick()
        val content = fragment.requireActivity().findViewById<ViewGroup>(android.R.id.content)
        // The popup is added as the last child of the content view, so the newest child is polled
        // until it is the category popup.
        waitUntil("popup") { content.getChildAt(content.childCount - 1) is CourseCategoryPopupView }
        clickRow(content.getChildAt(content.childCount - 1).findViewById(R.id.rv_category_list), row)
    }

    @Test
    fun homeTabReloadsOnTheCategoryPickedInThePopup() {
        openTab()
        // 全部, 英语, 数学: 数学 has no sub-categories, so the pick posts at once
        pick(R.id.ll_categary, 2)
        waitUntil("math courses") { rows(list) == 1 }
        assertEquals("数学", fragment.requireView().findViewById<TextView>(R.id.tv_categary).text)

        clickRow(list, 0)
        // The only math course has id 2, passed on as the courseId extra.
        assertEquals("2", nextStarted()!!.getStringExtra("courseId"))
    }

    @Test
    fun newestAndMostBoughtSortsOrderTheList() {
        openTab()
        // Reads the ids from the adapter's data, in the order the list shows them.
        fun ids() = (list.adapter as CourseListAdapter).getData().map { it.id }
        assertEquals(listOf("1", "2", "3"), ids())
        pick(R.id.ll_sort, 1) // 最新: the course added last first
        waitUntil("newest first") { ids() == listOf("3", "2", "1") }
        pick(R.id.ll_sort, 2) // 最热: the demo account holds course 3, no one else holds one
        // Course 3 leads, and the two courses nobody holds keep their ascending order.
        waitUntil("most bought first") { ids() == listOf("3", "1", "2") }
    }

    @Test
    fun searchRefusesAnEmptyKeywordAndOpensAFoundCourse() {
        // Started from the application context; the started intent is then built into the search
        // screen.
        CourseSearchActivity.start(RuntimeEnvironment.getApplication())
        val search = Robolectric.buildActivity(CourseSearchActivity::class.java, nextStarted()).setup().get()
        search.findViewById<TextView>(R.id.tv_search).performClick()
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast())

        // Typing alone fills the results: search is not tapped again before waiting for the two
        // matching courses.
        search.findViewById<EditText>(R.id.edit_input_search).setText("英语")
        val list = search.findViewById<RecyclerView>(R.id.rv_search_list)
        waitUntil("found courses") { rows(list) == 2 }
        clickRow(list, 0)
        assertEquals(CourseDetailActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}
