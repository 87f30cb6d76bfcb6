/*
 * Runs RequestHandler and RequestServer through EasyHttp against a local HttpServer, which replies
 * with a fixed JSON envelope per path and keeps the last body it received. send posts one
 * HttpBaseApi request and polls the main looper until the shared listener's onEnd, so each test
 * reads succeeded, failed and lastBody only after a full round trip. The tests cover a success
 * whose body carries the signed parameters, two failure codes that produce different exception
 * types, and the expired-login code, which clears the token and opens login.
 */
package me.garnovan.eduandroid.http.model

import com.blankj.utilcode.util.Utils
import com.google.gson.JsonParser
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener
import com.sun.net.httpserver.HttpServer
import java.math.BigInteger
import java.net.InetSocketAddress
import java.security.MessageDigest
import me.garnovan.eduandroid.helper.AppConfig
import me.garnovan.eduandroid.http.exception.MsgCodeException
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.manager.AppCache
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RequestHandlerTest {

    /**
     * Shape of the data part of the success envelope; only the token is read.
     */
    class TokenData {
        var token: String? = null
    }

    /** What the test server answers for each path, and the last JSON body it got. */
    private val answers = mapOf(
        "/api/uc/changeAccount" to """{"code":200,"msg":"ok","data":{"token":"t-new"}}""",
        "/api/uc/changeNickname" to """{"code":500,"msg":"昵称已被占用","data":null}""",
        "/api/uc/setPassword" to """{"code":1002,"msg":"验证码错误","data":null}""",
        "/api/Course/getMyCourseList" to """{"code":1001,"msg":"登录已过期","data":null}""")
    /**
     * Volatile because the server thread writes it and the test thread reads it.
     */
    @Volatile private var lastBody: String? = null
    private lateinit var server: HttpServer

    private var succeeded: HttpData<TokenData>? = null
    private var failed: Exception? = null
    private var ended = false

    private val listener = object : OnHttpListener<HttpData<TokenData>> {
        override fun onSucceed(result: HttpData<TokenData>) { succeeded = result }
        override fun onFail(e: Exception) { failed = e }
        override fun onEnd(call: okhttp3.Call) { ended = true }
    }

    @Before
    fun setUp() {
        // Port 0 asks for any free port; the real port is read back when the host URL is set.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            lastBody = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // getValue throws for a path with no answer, so an unknown endpoint fails inside the
            // handler instead of getting a reply.
            val answer = answers.getValue(exchange.requestURI.path).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        AppConfig.setHostUrl("http://127.0.0.1:${server.address.port}/")
        // A retry count of 0 keeps each send to one request, so a failure reaches onFail at once
        // and lastBody comes from that call.
        EasyConfig.with(OkHttpClient()).setServer(RequestServer()).setHandler(RequestHandler(app)).setRetryCount(0).into()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun send(path: String, vararg params: Pair<String, Any?>) {
        // ApplicationLifecycle ties the call to the application rather than to a screen.
        EasyHttp.post(ApplicationLifecycle()).api(HttpBaseApi(path).params(*params)).request(listener)
        // Waits up to 10 s, idling the main looper every 20 ms because the listener callbacks are
        // posted there.
        val deadline = System.currentTimeMillis() + 10_000
        while (!ended && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertTrue("request ended", ended)
    }

    @Test
    fun signedJsonRequestSucceedsWithTheEnvelopeData() {
        AppCache.getInstance().put("uid", "7")
        // The uid 7 stored in AppCache becomes the body's userId, and the request also adds
        // platform 4.
        send("/api/uc/changeAccount", "mobile" to "13800000000", "page" to 1)

        assertEquals("t-new", succeeded!!.data.token)
        val body = JsonParser.parseString(lastBody).asJsonObject
        assertEquals("13800000000", body["mobile"].asString)
        assertEquals("4", body["platform"].asString)
        assertEquals("7", body["userId"].asString)
        // sign: md5 of the other values in key order, joined with the shared secret
        val joined = body.keySet().filter { it != "sign" }.sorted()
            .joinToString("YOUR_AES_PASSWORD") { if (body[it].isJsonNull) "null" else body[it].asString }
        // BigInteger drops leading zeros, so the hex is padded to 32 digits; a digest starting
        // with 0x0f would otherwise give 31.
        val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(joined.toByteArray())).toString(16).padStart(32, '0')
        assertEquals(md5, body["sign"].asString)
    }

    @Test
    fun failureCodesReachOnFailWithTheServerMessage() {
        send("/api/uc/changeNickname", "nickname" to "a")
        assertEquals("昵称已被占用", failed!!.message)
        // Code 500 gives a plain exception with the server message, not a MsgCodeException.
        assertFalse(failed is MsgCodeException)

        // The listener is shared, so ended must be cleared before a second send; failed is simply
        // overwritten.
        ended = false
        send("/api/uc/setPassword", "code" to "1234")
        // Code 1002 comes back as a MsgCodeException.
        assertTrue(failed is MsgCodeException)
        assertEquals("验证码错误", failed!!.message)
    }

    @Test
    fun expiredTokenIsClearedAndLoginOpens() {
        AppCache.getInstance().setToken("t-old")
        send("/api/Course/getMyCourseList", "page" to 1)

        assertEquals("登录已过期", failed!!.message)
        // Code 1001 leaves the token as an empty string and starts LoginActivity.
        assertEquals("", AppCache.getInstance().getString("token"))
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("me.garnovan.eduandroid.ui.activity.LoginActivity", started.component!!.className)
    }
}
