/*
 * Runs the lesson tests against the local server. start points AppConfig at it, initialises the
 * app's libraries and logs in with a signed request, leaving token and uid in AppCache. post signs
 * and sends a body over HttpURLConnection just as the server tests do, but it insists on code 200.
 * waitUntil and play drive the main looper's clock for timed playback and screen updates, and stop
 * clears the login again.
 */
package testutil

import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.TreeMap
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.helper.AppConfig
import me.garnovan.eduandroid.http.request.buildJsonParams
import me.garnovan.eduandroid.http.request.signParams
import me.garnovan.eduandroid.http.response.encryptPassword
import me.garnovan.eduandroid.manager.AppCache
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** The stand-in server with the demo account logged in, requests to it, and waiting on the main looper. */
object LessonsSupport {

    /** Starts a freshly seeded server (on the port, 0 for any), points the app at it and logs in. */
    fun start(port: Int = 0): String {
        val url = StubServer.start(port)
        // The host is set before the libraries are initialised and before the login, so every
        // request below goes to this server.
        AppConfig.setHostUrl(url)
        AppApplication.initLibraries(RuntimeEnvironment.getApplication())
        val login = post("/api/uc/loginByPasswd", "account" to "13800000000", "password" to encryptPassword("12345678"))
        AppCache.getInstance().put("token", login["token"].asString)
        AppCache.getInstance().put("uid", login["uid"].asString)
        return url
    }

    /** Stops the server and forgets the login, so that later tests start logged out. */
    fun stop() {
        StubServer.stop()
        for (key in arrayOf("token", "uid")) AppCache.getInstance().put(key, null)
    }

    /** A signed request as the app sends it; returns the answer's data. */
    fun post(path: String, vararg params: Pair<String, Any?>): JsonObject {
        // TreeMap sorts the params by key. buildJsonParams adds the common params to the same map,
        // and the sign is computed over the result.
        val map = TreeMap<String, Any?>(params.toMap())
        buildJsonParams(map)
        map["sign"] = signParams(map)
        val conn = URL(AppConfig.getHostUrl().trimEnd('/') + path).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        conn.outputStream.use { it.write(GsonUtils.toJson(map).toByteArray()) }
        val json = JsonParser.parseString(conn.inputStream.bufferedReader().readText()).asJsonObject
        // Any code other than 200 throws IllegalStateException, with the whole answer as its
        // message.
        check(json["code"].asInt == 200) { json.toString() }
        return json["data"].asJsonObject
    }

    /** Runs the main looper, its clock 50 ms a step, until the condition holds (5 s at most). */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // The condition is checked first, so a condition that already holds returns without
        // running the looper. Each step advances the clock by 50 ms, and the short sleep lets
        // network threads progress.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** Plays the main looper's clock forward. */
    fun play(seconds: Long) {
        // Advances the clock by whole seconds, running every task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }
}
