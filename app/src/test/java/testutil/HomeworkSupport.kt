/*
 * Prepares homework tests by configuring EasyHttp, pointing the app at the local server, logging
 * the demo account in and ordering course 1. post sends a request through the same HttpBaseApi and
 * HttpData model the app uses, and waits on the main looper for the callback. settle waits until
 * OkHttp has no running call, and launched builds whichever activity the app last asked to start
 * and then settles its first loads. start must run before any of these.
 */
package testutil

import android.app.Activity
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.HttpCallback
import me.garnovan.eduandroid.helper.AppConfig
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.model.RequestHandler
import me.garnovan.eduandroid.http.model.RequestServer
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.encryptPassword
import me.garnovan.eduandroid.manager.AppCache
import me.garnovan.eduandroid.manager.AppManager
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

/**
 * The homework tests' setup: the stand-in server, the app's HTTP set up as AppApplication sets it,
 * and the demo account logged in with the free course whose homework they answer.
 */
object HomeworkSupport {

    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        AppManager.getInstance().init(app)
        // EasyConfig is set before the host URL and the first post, since every request below goes
        // through it. A retry count of 0 makes a failure surface at once.
        EasyConfig.with(OkHttpClient()).setServer(RequestServer()).setHandler(RequestHandler(app)).setRetryCount(0).into()
        AppConfig.setHostUrl(StubServer.start(0))
        val login = post("/api/uc/loginByPasswd", "account" to "13800000000", "password" to encryptPassword("12345678"))
        AppCache.getInstance().put("token", login["token"].asString)
        AppCache.getInstance().put("uid", login["uid"].asString)
        // The build answer is not checked. Its only use is the order it leaves on the server for
        // course 1.
        post("/order/order/build", "targetType" to 1, "targetId" to "1")
    }

    /** One request through the app's HTTP model; its data. */
    fun post(path: String, vararg params: Pair<String, Any?>): JsonObject {
        var data: JsonObject? = null
        var failed: Exception? = null
        EasyHttp.post(ApplicationLifecycle()).api(HttpBaseApi(path).params(*params))
            .request(object : HttpCallback<HttpData<JsonObject>>(null) {
                override fun onSucceed(result: HttpData<JsonObject>) {
                    // A success with no data still counts as an answer, as an empty object, so the
                    // wait ends.
                    data = result.data ?: JsonObject()
                }

                override fun onFail(e: Exception) {
                    failed = e
                }
            })
        waitUntil { data != null || failed != null }
        // A failure becomes an AssertionError carrying the request's exception as its cause.
        return data ?: throw AssertionError(failed)
    }

    /** Idles the main looper until the condition holds (requests run on other threads), at most 5 s. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            // idle runs only tasks already due and never advances the looper clock, unlike
            // idleFor. The condition is checked right after, and the timeout only after the
            // deadline has passed.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(10)
        }
    }

    /** Until every request has ended and its answer reached the screen. */
    fun settle() {
        // Waits on OkHttp's dispatcher until no call is running.
        waitUntil { EasyConfig.getInstance().client.dispatcher().runningCallsCount() == 0 }
        // One more idle runs the callbacks that calls posted to the main looper as they ended.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The activity the last start(...) opened, created, resumed and loaded. */
    fun <A : Activity> launched(cls: Class<A>): A {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Fails when the last started screen is not cls. A null intent throws here.
        assertEquals(cls.name, intent.component!!.className)
        // setup takes the activity through create, start and resume, and settle then lets the
        // requests it sent answer.
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle() }
    }
}
