/*
 * Logs an account in for the Me tab's tests the way the app keeps it: the token is saved, the uid
 * is stored and the user's info is set on AppApplication. Every request goes through EasyHttp with
 * a Listener, whose onFail fails the test, and await runs the main looper until the callback has
 * set its result. loginNew first asks the server for an SMS code, reads it back through
 * StubServer.smsCode and registers with it. post lets a test change server state the same way.
 */
package testutil

import android.os.Looper
import androidx.core.content.FileProvider
import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.helper.AppConfig
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.LoginBean
import me.garnovan.eduandroid.http.response.MeInfoBean
import me.garnovan.eduandroid.http.response.encryptPassword
import me.garnovan.eduandroid.manager.AppCache
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** The Me tab's tests: the demo account logged in on the stand-in server, as the app keeps it. */
object MetabSupport {

    /**
     * These are the demo account's credentials, used by loginDemo.
     */
    const val MOBILE = "13800000000"
    const val PASSWORD = "12345678"

    /** Starts the server, logs the demo account in (token and uid stored) and loads its info into AppApplication. */
    fun loginDemo() {
        start()
        login(HttpBaseApi("/api/uc/loginByPasswd").params("account" to MOBILE, "password" to encryptPassword(PASSWORD)))
    }

    /** As loginDemo, for a new account on this mobile (signed up with an SMS code): no password yet. */
    fun loginNew(mobile: String) {
        start()
        post("/api/sms/loginCode", "mobile" to mobile)
        login(HttpBaseApi("/api/uc/mobileReg").params("mobile" to mobile, "code" to StubServer.smsCode(mobile)))
    }

    private fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The libraries are initialised here only when the Robolectric application is not an
        // AppApplication.
        if (app !is AppApplication) AppApplication.initLibraries(app)
        AppConfig.setHostUrl(StubServer.start(0))
        // FileProvider keeps the roots of this JVM's first app, whose folders are gone
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    private fun login(api: HttpBaseApi) {
        var login: LoginBean? = null
        // The listener writes login on the main looper. await polls it there, so no extra
        // synchronisation is involved.
        send(api, object : Listener<HttpData<LoginBean>>() {
            override fun onSucceed(result: HttpData<LoginBean>) { login = result.data }
        })
        await("login") { login != null }
        // The token is saved before userInfo runs, because that request passes no token of its
        // own.
        AppCache.getInstance().saveToken(login!!.token)
        AppCache.getInstance().put("uid", login!!.uid)
        // The info comes from a fresh getUserInfo request under the new login, not from the login
        // answer.
        AppApplication.setMeInfo(userInfo())
    }

    /** The logged-in user's info as the server has it now. */
    fun userInfo(): MeInfoBean {
        var info: MeInfoBean? = null
        send(HttpBaseApi("/api/uc/getUserInfo").params(), object : Listener<HttpData<MeInfoBean>>() {
            override fun onSucceed(result: HttpData<MeInfoBean>) { info = result.data }
        })
        await("user info") { info != null }
        return info!!
    }

    /** A request of the test's own (to set the server's state up); failures fail the test. */
    fun post(path: String, vararg params: Pair<String, Any?>) {
        var done = false
        send(HttpBaseApi(path).params(*params), object : Listener<HttpData<Any?>>() {
            // Only success matters here, and its data is ignored.
            override fun onSucceed(result: HttpData<Any?>) { done = true }
        })
        await(path) { done }
    }

    /** Runs the main looper until the condition holds (requests answer on other threads), at most 5 s. */
    fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        // The condition is checked before each idle, and fail is called only once the deadline has
        // passed after an idle.
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    private fun <T> send(api: HttpBaseApi, listener: Listener<T>) {
        // ApplicationLifecycle ties the request to the application rather than to a screen.
        EasyHttp.post(ApplicationLifecycle()).api(api).request(listener)
    }

    abstract class Listener<T> : OnHttpListener<T> {
        /**
         * Any failed request calls fail with the exception's message, so subclasses override only
         * onSucceed.
         */
        override fun onFail(e: Exception) = fail(e.message)
    }
}
