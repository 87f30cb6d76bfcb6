/*
 * Checks that GlideApp builds with the app's Glide module, so that with() returns the
 * GlideRequests type and chained calls stay GlideRequest. EasyConfig is set up before Glide is
 * first built, and tearDown resets the GlideApp singleton between tests.
 */
package me.garnovan.eduandroid.http.glide

import com.hjq.http.EasyConfig
import me.garnovan.eduandroid.http.model.RequestHandler
import me.garnovan.eduandroid.http.model.RequestServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GlideAppTest {

    @After
    fun tearDown() {
        GlideApp.tearDown()
    }

    @Test
    fun glideStartsWithTheAppModule() {
        val app = RuntimeEnvironment.getApplication()
        EasyConfig.with(OkHttpClient()).setServer(RequestServer()).setHandler(RequestHandler(app)).into()

        GlideApp.get(app)
        // GlideConfig's request manager factory is what makes with() a GlideRequests
        assertTrue(GlideApp.with(app) is GlideRequests)
        // Nothing is fetched, because the request is never started with into.
        assertTrue(GlideApp.with(app).load("http://127.0.0.1/a.png").circleCrop() is GlideRequest<*>)
    }
}
