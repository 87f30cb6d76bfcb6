/*
 * Sets up the course screens' tests by initialising the libraries the screens use, pointing the
 * app's EasyHttp setup at the local server and signing the demo account in through that same HTTP
 * path. Tests call startSignedIn first. They then use waitUntil to let answers from network
 * threads reach the main looper, rows and clickRow to lay out and tap RecyclerView items, and
 * nextStarted to see which activity a tap opened.
 */
package testutil

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.allusiontech.ydt.R
import com.blankj.utilcode.util.Utils
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener
import com.hjq.toast.ToastUtils
import com.hjq.toast.style.ToastBlackStyle
import me.garnovan.eduandroid.helper.AppConfig
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.model.RequestHandler
import me.garnovan.eduandroid.http.model.RequestServer
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.encryptPassword
import me.garnovan.eduandroid.manager.AppCache
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import java.time.Duration

/** The stand-in server with the demo account signed in, and waits for the screens' requests. */
object CoursesSupport {

    /**
     * Only the token and uid of the login answer are read, through the HttpData<Login> parse.
     */
    class Login(val token: String, val uid: String)

    fun startSignedIn() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        ToastUtils.init(app, ToastBlackStyle(app))
        AppConfig.setHostUrl(StubServer.start(0))
        /**
         * A retry count of 0 means a failing request reports once instead of being sent again.
         */
        EasyConfig.with(OkHttpClient()).setServer(RequestServer()).setHandler(RequestHandler(app)).setRetryCount(0).into()
        var login: Login? = null
        EasyHttp.post(ApplicationLifecycle())
            .api(HttpBaseApi("/api/uc/loginByPasswd").params("account" to "13800000000", "password" to encryptPassword("12345678")))
            .request(object : OnHttpListener<HttpData<Login>> {
                override fun onSucceed(result: HttpData<Login>) { login = result.data }
                // A failed login leaves login null, so the wait below times out with "signed in".
                override fun onFail(e: Exception) {}
            })
        waitUntil("signed in") { login != null }
        AppCache.getInstance().setToken(login!!.token)
        AppCache.getInstance().put("uid", login!!.uid)
    }

    /** Runs the main looper until the condition holds (the requests answer on other threads), at most 5 s. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            // idleFor advances the looper clock as well as running tasks, so delayed posts get to
            // fire. The sleep gives the network threads time between checks, and the condition is
            // tested before the deadline, so one that holds at the last step still passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            assertTrue("timed out waiting: $what", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
    }

    /** The number of rows a list shows once laid out. */
    fun rows(list: RecyclerView): Int {
        // An exact 1080 by 4000 pixel measure and layout makes the RecyclerView bind its rows. The
        // count returned is the adapter's item count, not the number of rows that fit, and it is 0
        // with no adapter.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.adapter?.itemCount ?: 0
    }

    fun clickRow(list: RecyclerView, position: Int) {
        // Laying out first is needed because findViewHolderForAdapterPosition finds only bound
        // rows. A position below the 4000 pixel height has no holder, so the !! throws.
        rows(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Idling runs whatever the click posted before the test checks its effects.
        ShadowLooper.idleMainLooper()
    }

    /** The next screen the app was asked to start (null when none). */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Hosts a fragment the way a tab does. */
    class FragmentHost : BaseActivity() {
        /**
         * The host's layout is the course footer item.
         */
        override fun getLayoutId(): Int = R.layout.item_course_footer
    }
}
