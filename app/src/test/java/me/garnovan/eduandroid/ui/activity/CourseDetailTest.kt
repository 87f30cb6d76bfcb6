/*
 * Drives the course detail screen of a signed-in user against the stub server: its header fields,
 * the catalogue, material and homework tabs, and buying a free and a priced course. Each screen is
 * opened by reading the intent the previous step started and building it with Robolectric. Every
 * network-backed change is awaited with waitUntil rather than asserted at once. The server is
 * started signed in before each test and stopped after it.
 */
package me.garnovan.eduandroid.ui.activity

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.allusiontech.ydt.R
import me.garnovan.eduandroid.helper.AppConfig
import me.garnovan.eduandroid.manager.AppCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.io.File
import java.net.URI
import java.time.Duration
import server.StubServer
import testutil.CoursesSupport
import testutil.CoursesSupport.clickRow
import testutil.CoursesSupport.nextStarted
import testutil.CoursesSupport.rows
import testutil.CoursesSupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class CourseDetailTest {

    @Before
    fun start() = CoursesSupport.startSignedIn()

    @After
    fun stop() = StubServer.stop()

    /**
     * Starts the detail screen from the application context and builds the started intent into an
     * activity. It returns only once the detail field is loaded, so callers can read the header
     * views at once.
     */
    private fun open(courseId: String): CourseDetailActivity {
        CourseDetailActivity.start(RuntimeEnvironment.getApplication(), courseId)
        val detail = Robolectric.buildActivity(CourseDetailActivity::class.java, nextStarted()).setup().get()
        waitUntil("course") { detail.detail != null }
        return detail
    }

    /** Shows a tab and returns its list once it has rows. */
    private fun tabList(detail: CourseDetailActivity, index: Int, id: Int): RecyclerView {
        val pager = detail.findViewById<ViewPager>(R.id.vp_detail_pager)
        pager.currentItem = index
        // The wait reads the view of the fragment the adapter returns for this index, and the list
        // is returned only after it has at least one row.
        val tab: Fragment = (pager.adapter as app.classroom.detail.DetailPagerAdapter).getItem(index)
        waitUntil("tab $index") { tab.view?.findViewById<RecyclerView>(id)?.let { rows(it) > 0 } == true }
        return tab.requireView().findViewById(id)
    }

    /**
     * Taps buy, opens the order page from the started intent and confirms it. The order page
     * finishing is taken as the order being built, and the page is returned to the caller.
     */
    private fun buy(detail: CourseDetailActivity): IndentInfoActivity {
        detail.findViewById<TextView>(R.id.tv_course_buy).performClick()
        val indent = Robolectric.buildActivity(IndentInfoActivity::class.java, nextStarted()).setup().get()
        indent.findViewById<TextView>(R.id.tv_bottom_enter).performClick()
        waitUntil("order built") { indent.isFinishing }
        return indent
    }

    @Test
    fun detailShowsTheCourseAndItsCatalogueStartsALesson() {
        val detail = open("1")
        assertEquals("英语启蒙公开课", detail.findViewById<TextView>(R.id.tv_course_name).text)
        waitUntil("price") { detail.findViewById<TextView>(R.id.tv_price)?.text == "免费" }
        assertEquals("王老师", detail.findViewById<TextView>(R.id.tv_teacher_name).text)
        detail.findViewById<TextView>(R.id.tv_teacher_all).performClick()
        assertEquals(TeacherListActivity::class.java.name, nextStarted()!!.component!!.className)

        val lessons = tabList(detail, 1, R.id.rv_list)
        assertEquals(4, rows(lessons))
        clickRow(lessons, 0)
        // Row 0 of the four is a chapter heading, so tapping it must start nothing.
        assertNull("a chapter row starts nothing", nextStarted())
    }

    @Test
    fun materialIsDownloadedAfterAFailureAndOpenedAndFetchedAgainWhenItsFileIsGone() {
        val materials = tabList(open("1"), 2, R.id.rv_material_list)
        // The port is kept so the server can come back on the address the app was configured with.
        val port = URI(AppConfig.getHostUrl()).port
        StubServer.stop()
        clickRow(materials, 0)
        // Tapping while the server is down must leave the cached status for material 1 empty
        // instead of marking a download.
        waitUntil("the failure") { AppCache.getInstance().getString("materialStatus_1").isEmpty() }
        StubServer.start(port)
        // Advances the paused main looper just over a second before tapping again, running any
        // tasks posted with delays up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001))
        clickRow(materials, 0)
        waitUntil("opened") { nextStarted()?.action == Intent.ACTION_VIEW }
        val file = File(AppCache.getInstance().getString("material_1"))
        assertTrue(file.readText().startsWith("英语启蒙讲义"))

        // Deleting the file leaves the cached path stale. The next tap must fetch it again rather
        // than open a missing file.
        file.delete()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001))
        clickRow(materials, 0)
        waitUntil("fetched again") { nextStarted()?.action == Intent.ACTION_VIEW }
        assertTrue(file.isFile)
    }

    @Test
    fun homeworkTabOpensTheCoursesHomework() {
        val homework = tabList(open("1"), 3, R.id.rv_homework_list)
        clickRow(homework, 0)
        assertEquals(HomeWorkInfoActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun freeCourseIsBoughtAtOnceAndAPricedOneWaitsOnThePayPage() {
        val free = open("1")
        buy(free)
        // A free course is bought at once: a success toast appears, then the button turns to the
        // bought label and is disabled.
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast())
        waitUntil("bought") { free.findViewById<TextView>(R.id.tv_course_buy).text == "已购买" }
        assertFalse(free.findViewById<TextView>(R.id.tv_course_buy).isEnabled)

        val priced = open("2")
        buy(priced)
        // A priced course instead starts the browser on an order URL, and its buy button keeps the
        // buy-now label.
        val pay = nextStarted()!!
        assertEquals(BrowserActivity::class.java.name, pay.component!!.className)
        assertTrue(pay.getStringExtra("url")!!.contains("/order/"))
        assertEquals("立即购买", priced.findViewById<TextView>(R.id.tv_course_buy).text)
    }
}
