/*
 * Saving a token through AppCache.saveToken makes buildJsonParams add it as the token field, even
 * when the parameter map is empty.
 */
package me.garnovan.eduandroid.manager

import com.google.gson.JsonParser
import java.util.TreeMap
import me.garnovan.eduandroid.http.request.buildJsonParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppCacheTokenTest {

    @Test
    fun tokenSavedAtLoginIsSentWithRequests() {
        AppCache.getInstance().saveToken("token-after-login")

        val json = JsonParser.parseString(buildJsonParams(TreeMap())).asJsonObject

        assertEquals("token-after-login", json["token"].asString)
    }
}
