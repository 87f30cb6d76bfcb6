/*
 * Drives the order list screen against a stub server that holds two orders created at login: a
 * free one that is paid at once and one that waits for payment. The first test opens the unpaid
 * order's payment page, deletes the paid order, cancels the unpaid one, and checks that a payment
 * event posted while the screen is paused reloads the list on resume. The second test sets the
 * page size to one, makes a load-more fail by pointing the host at an unreachable port, and checks
 * that the next load-more still brings the second page.
 */
package me.garnovan.eduandroid.ui.activity

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.allusiontech.ydt.R
import com.blankj.utilcode.util.BusUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import me.garnovan.eduandroid.helper.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import testutil.MetabSupport
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyIndentActivityTest {

    @Before
    fun login() {
        MetabSupport.loginDemo()
        // A free course's order is paid at once; the other one waits for payment
        MetabSupport.post("/order/order/build", "targetType" to 1, "targetId" to "2")
        // Built second, this unpaid order is the one the tests expect at adapter position 1.
        MetabSupport.post("/order/order/build", "targetType" to 1, "targetId" to "1")
    }

    @After
    fun stop() = StubServer.stop()

    @Test
    fun ordersArePaidCancelledDeletedAndReloadedAfterAPayment() {
        val controller = Robolectric.buildActivity(MyIndentActivity::class.java).setup()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_indent_list)
        MetabSupport.await("the orders") { list.adapter?.itemCount == 2 }
        // The list is measured and laid out by hand so that findViewHolderForAdapterPosition has
        // view holders to return.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        val unpaid = screen.mIndentListAdapter!!.getItem(1)
        // Status "1" marks the unpaid order; after the cancel below it becomes "3".
        assertEquals("1", unpaid.status)

        row(1).performClick()
        val pay = shadowOf(screen).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, pay.component!!.className)
        // The payment page is the host URL plus "/order/" and the order id, opened in
        // BrowserActivity.
        assertEquals(AppConfig.getHostUrl() + "/order/" + unpaid.orderId, pay.getStringExtra("url"))

        // Row 0 is the paid free order; deleting it asks for confirmation, and the dialog is shown
        // only after the main looper runs.
        row(0).findViewById<View>(R.id.tv_btn_del).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ui_confirm).performClick()
        MetabSupport.await("the deletion") { list.adapter!!.itemCount == 1 }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After the deletion the unpaid order sits at row 0, and the list is laid out again so its
        // view holder exists.
        list.layout(0, 0, 1080, 4000)
        row(0).findViewById<View>(R.id.tv_btn_cancel).performClick()
        MetabSupport.await("the cancel") { unpaid.status == "3" }

        // A payment posted while the screen is away: it reloads (now with a new order) when it shows again
        MetabSupport.post("/order/order/build", "targetType" to 1, "targetId" to "2")
        // The event is posted between pause and resume, so the reload happens when the screen
        // shows again; the cancelled order plus the new one make two rows.
        controller.pause()
        BusUtils.post("pay_success_refresh")
        controller.resume()
        MetabSupport.await("the reload") { list.adapter!!.itemCount == 2 }
    }

    @Test
    fun aFailedLoadMoreAsksForTheSamePageAgain() {
        val screen = Robolectric.buildActivity(MyIndentActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_indent_list)
        val layout = screen.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        MetabSupport.await("the orders") { list.adapter?.itemCount == 2 }
        // With a page size of one, the refresh keeps only the first order, leaving the second for
        // a load-more.
        screen.pageSize = 1
        screen.onRefresh(layout)
        MetabSupport.await("the first page") { list.adapter!!.itemCount == 1 }
        val host = AppConfig.getHostUrl()
        AppConfig.setHostUrl("http://127.0.0.1:1")
        screen.onLoadMore(layout)
        // About one second of sleeping and draining the main looper lets the failed request
        // complete before the host is restored.
        repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        AppConfig.setHostUrl(host)
        screen.onLoadMore(layout)
        // A second row appears only if the retry asks for the page that failed, not for the page
        // after it.
        MetabSupport.await("the second page") { list.adapter!!.itemCount == 2 }
    }
}
