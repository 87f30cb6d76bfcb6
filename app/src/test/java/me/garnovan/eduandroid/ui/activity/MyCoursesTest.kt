/*
 * Opens classroom and course screens for a signed-in user against a stub server that is stopped
 * after each test. Each screen is launched through its static start helper, the intent it queued
 * is taken with nextStarted, and the activity is then built from that intent. The tests follow one
 * path: a classroom row opens its course list, and a course row opens a course by id. Lists are
 * read through rows and clickRow, and waitUntil holds a test until an asynchronous load has filled
 * them.
 */
package me.garnovan.eduandroid.ui.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.allusiontech.ydt.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StubServer
import testutil.CoursesSupport
import testutil.CoursesSupport.clickRow
import testutil.CoursesSupport.nextStarted
import testutil.CoursesSupport.rows
import testutil.CoursesSupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class MyCoursesTest {

    @Before
    fun start() = CoursesSupport.startSignedIn()

    @After
    fun stop() = StubServer.stop()

    @Test
    fun myClassroomOpensItsCoursesWithoutARequest() {
        MyClassroomActivity.start(RuntimeEnvironment.getApplication())
        val classrooms = Robolectric.buildActivity(MyClassroomActivity::class.java, nextStarted()).setup().get()
        val list = classrooms.findViewById<RecyclerView>(R.id.rv_my_classroom_list)
        // The classroom list loads once and shows a single row; clicking it starts the course
        // screen.
        waitUntil("first load") { rows(list) == 1 }
        clickRow(list, 0)

        val courses = Robolectric.buildActivity(MyCourseActivity::class.java, nextStarted()).setup().get()
        val courseList = courses.findViewById<RecyclerView>(R.id.rv_my_course_list)
        // The course count is asserted at once without waiting, which matches the test's claim
        // that the classroom's courses need no request of their own.
        assertEquals(1, rows(courseList))
        clickRow(courseList, 0)
        // The seeded course in this classroom has id "3", passed as the courseId extra.
        assertEquals("3", nextStarted()!!.getStringExtra("courseId"))
    }

    @Test
    fun myCoursesListTheBoughtCourse() {
        MyCourseActivity.start(RuntimeEnvironment.getApplication(), 1)
        val courses = Robolectric.buildActivity(MyCourseActivity::class.java, nextStarted()).setup().get()
        val list = courses.findViewById<RecyclerView>(R.id.rv_my_course_list)
        waitUntil("my courses") { rows(list) == 1 }
    }

    @Test
    fun classroomDetailShowsItsDescriptionAndCourses() {
        ClassroomDetailActivity.start(RuntimeEnvironment.getApplication(), "1")
        val detail = Robolectric.buildActivity(ClassroomDetailActivity::class.java, nextStarted()).setup().get()
        waitUntil("classroom") { detail.findViewById<TextView>(R.id.tv_course_name).text == "2026 春季英语班" }
        val pager = detail.findViewById<ViewPager>(R.id.vp_detail_pager)
        // Page 1 of the pager is the courses tab; getItem(1) returns that fragment so its list can
        // be reached.
        pager.currentItem = 1
        val tab = (pager.adapter as app.classroom.detail.DetailPagerAdapter).getItem(1)
        // The fragment's view may still be null right after the page is selected, so each step is
        // null-safe and the wait ends only on a real count of one.
        waitUntil("courses tab") { tab.view?.findViewById<RecyclerView>(R.id.rv_list)?.let { rows(it) == 1 } == true }
        clickRow(tab.requireView().findViewById(R.id.rv_list), 0)
        assertEquals("3", nextStarted()!!.getStringExtra("courseId"))
    }
}
