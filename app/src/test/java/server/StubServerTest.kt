/*
 * Drives the local test server over plain HttpURLConnection, bypassing the app's HTTP stack, and
 * checks the codes and data it answers. Each test logs the seeded account in and then runs one
 * flow: signing, token replacement, SMS reset, license spending, orders or homework marking. post
 * builds and signs a body the way the app's request helpers do, and data unwraps an answer that
 * must have code 200. login stores the returned token and uid in AppCache, and the tests later
 * swap tokens only there.
 */
package server

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.util.TreeMap
import me.garnovan.eduandroid.helper.AppConfig
import me.garnovan.eduandroid.http.request.buildJsonParams
import me.garnovan.eduandroid.http.request.signParams
import me.garnovan.eduandroid.http.response.encodePassword
import me.garnovan.eduandroid.http.response.encrypt
import me.garnovan.eduandroid.http.response.encryptPassword
import me.garnovan.eduandroid.manager.AppCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StubServerTest {

    @Before
    fun start() {
        // Port 0 lets the server pick a free port. The URL it returns becomes the host that every
        // request below is built on, and stop() ends the server after each test, so each test gets
        // its own.
        AppConfig.setHostUrl(StubServer.start(0))
    }

    @After
    fun stop() {
        StubServer.stop()
    }

    /** A request as HttpBaseApi sends it: its params plus the common ones, signed, as a JSON body. */
    private fun post(path: String, vararg params: Pair<String, Any?>, tamper: Boolean = false): JsonObject {
        // TreeMap keeps the params sorted by key. buildJsonParams then adds the common params into
        // this same map before the sign is computed over it.
        val map = TreeMap<String, Any?>(params.toMap())
        buildJsonParams(map)
        map["sign"] = signParams(map)
        // The version is changed after signing, so the body sent no longer matches its sign. The
        // first test expects the server's signature-error message for such a body.
        if (tamper) map["version"] = "9.9.9"
        // trimEnd drops a trailing slash from the host, so a host ending in "/" joined with
        // "/api/x" gives a single slash.
        val conn = URL(AppConfig.getHostUrl().trimEnd('/') + path).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        conn.outputStream.use { it.write(GsonUtils.toJson(map).toByteArray()) }
        // The answer is parsed whatever its code. Callers that need success wrap it in data.
        return JsonParser.parseString(conn.inputStream.bufferedReader().readText()).asJsonObject
    }

    private fun data(json: JsonObject): JsonObject {
        // The whole answer is the failure message, so a refused request shows its code and msg.
        assertEquals(json.toString(), 200, json["code"].asInt)
        return json["data"].asJsonObject
    }

    private fun login(password: String = Seed.PASSWORD) {
        val d = data(post("/api/uc/loginByPasswd", "account" to Seed.MOBILE, "password" to encryptPassword(password)))
        // The requests below pass no token param of their own, so the token a test sends is
        // changed only through these AppCache entries.
        AppCache.getInstance().put("token", d["token"].asString)
        AppCache.getInstance().put("uid", d["uid"].asString)
    }

    private fun get(path: String): Pair<Int, String> {
        val conn = URL(AppConfig.getHostUrl().trimEnd('/') + path).openConnection() as HttpURLConnection
        // HttpURLConnection throws from inputStream for status 400 and above, so those bodies come
        // from errorStream instead. errorStream may be null, and then the body reads as an empty
        // string.
        val stream = if (conn.responseCode < 400) conn.inputStream else conn.errorStream
        return conn.responseCode to (stream?.bufferedReader()?.readText() ?: "")
    }

    @Test
    fun signedRequestGetsTheUsersDataAndAForgedOneIsRefused() {
        login()
        assertEquals(Seed.MOBILE, data(post("/api/uc/getUserInfo"))["mobile"].asString)
        // The same request, tampered, gets the signature-error message instead of the user's data.
        assertEquals("请求签名错误", post("/api/uc/getUserInfo", tamper = true)["msg"].asString)
    }

    @Test
    fun replacedTokenIsRefusedWithTheTokenCode() {
        login()
        // This is the token from before the password change. It is put back below, so the next
        // request presents it.
        val old = AppCache.getInstance().getString("token")
        val d = data(post("/api/uc/changePassword", "oldPassword" to encryptPassword(Seed.PASSWORD),
                "password" to encryptPassword("new-pass-1")))
        AppCache.getInstance().put("token", old)
        // After the change the old token is refused with 1001, while the token that changePassword
        // returned is accepted with 200.
        assertEquals(1001, post("/Api/Homework/getXWUrl")["code"].asInt)
        AppCache.getInstance().put("token", d["token"].asString)
        assertEquals(200, post("/Api/Homework/getXWUrl")["code"].asInt)
    }

    @Test
    fun smsCodeResetsThePasswordOnceAndAWrongCodeGetsTheCodeError() {
        post("/api/sms/loginCode", "mobile" to Seed.MOBILE)
        // The server hands out the code it sent through an admin GET, whose body is the code
        // itself.
        val code = get("/admin/smsCode?mobile=" + Seed.MOBILE).second
        val reset = arrayOf("mobile" to Seed.MOBILE, "password" to encodePassword("reset-pass-2"))
        // A wrong code gives 1002, the right one resets once, and reusing it gives 1002 again, so
        // a code is spent by its first use. The final login proves the new password holds.
        assertEquals(1002, post("/api/uc/resetPassword", *reset, "code" to "000000x")["code"].asInt)
        assertEquals(200, post("/api/uc/resetPassword", *reset, "code" to code)["code"].asInt)
        assertEquals(1002, post("/api/uc/resetPassword", *reset, "code" to code)["code"].asInt)
        login("reset-pass-2")
    }

    @Test
    fun licenseFromThePasswordIsSpentByOneAccountChange() {
        login()
        // Way "2" with the encrypted password yields a license. changeAccount spends it and
        // returns a new token, which logoff then carries, and logoff with the spent license gets
        // 400.
        val license = data(post("/api/uc/makeLicense", "way" to "2", "value" to encrypt(Seed.PASSWORD)))["license"].asString
        val d = data(post("/api/uc/changeAccount", "license" to license, "account" to "new_name"))
        AppCache.getInstance().put("token", d["token"].asString)
        assertEquals(400, post("/api/uc/logoff", "license" to license)["code"].asInt)
    }

    @Test
    fun pricedOrderStaysUnpaidAndAFreeOneGrantsTheCourse() {
        login()
        // Course 2 builds at 99.00 and stays unpaid. Its order page shows the unpaid text, the
        // first listed order has status "1", and lesson 202 is refused with the buy-first message.
        val priced = data(post("/order/order/build", "targetId" to "2", "targetType" to 1))
        assertEquals("99.00", priced["realMoney"].asString)
        assertTrue(get("/order/" + priced["orderCode"].asString).second.contains("待支付"))
        val orders = data(post("/order/order/orderList", "page" to 1, "pageSize" to 20))["list"].asJsonArray
        assertEquals("1", orders[0].asJsonObject["status"].asString)
        assertEquals("请先购买课程", post("/api/Lesson/startLesson", "courseId" to "2", "lessonId" to "202")["msg"].asString)

        // Course 1 builds at 0.00 and then shows up in the user's course list with no payment
        // step.
        assertEquals("0.00", data(post("/order/order/build", "targetId" to "1", "targetType" to 1))["realMoney"].asString)
        val mine = data(post("/api/Course/getMyCourseList", "page" to 1, "pageSize" to 10))["list"].asJsonArray
        assertTrue(mine.any { it.asJsonObject["courseId"].asString == "1" })
    }

    @Test
    fun homeworkIsMarkedOnSubmitAndAWrongAnswerCanBeCorrected() {
        login()
        // Course 1 is ordered first so its homework can be fetched; the build answer itself is
        // ignored.
        post("/order/order/build", "targetId" to "1", "targetType" to 1)
        val exam = data(post("/api/Homework/getHomeworkExercise", "sourceId" to "1", "targetType" to 1, "targetId" to "1"))
        val examId = exam["examId"].asString
        // These are the answers to exercises 1 to 6, each written in a different form: letters, a
        // lowercase list, a JSON array string, a digit, numbered pairs and an ordered list.
        val answers = listOf("C", "c,a", "[\"a\",\"e\"]", "1", "2-a,1-b", "B,A,C")
        answers.forEachIndexed { i, a ->
            post("/api/Homework/doneExercise", "examId" to examId, "exerciseId" to "${i + 1}", "answer" to a)
        }
        // Exercise 7 is answered through a score object rather than an answer string.
        post("/api/Homework/calculateAudioScore", "examId" to examId, "exerciseId" to "7",
                "score" to "{\"accuracyScore\":80,\"fluencyScore\":70}")
        post("/api/Homework/submitHomework", "examId" to examId)
        val sheet = data(post("/api/Homework/getSheet", "examId" to examId))
        // Every exercise is marked 2 except the sixth, which is marked 3. Answering it again after
        // submit, with the letters reordered, gives answerStatus 4.
        assertEquals(listOf(2, 2, 2, 2, 2, 3, 2), sheet["sheet"].asJsonArray.map { it.asJsonObject["status"].asInt })
        val fixed = data(post("/api/Homework/doneExercise", "examId" to examId, "exerciseId" to "6", "answer" to "B,C,A"))
        assertEquals(4, fixed["answerStatus"].asInt)
    }
}
