/*
 * Two clicks on the network view's play button with no time between them trigger the allow
 * listener once. After 1001 ms of main-looper time, a third click counts again, so the guard's
 * window is no longer than that.
 */
package me.garnovan.eduandroid.aop

import android.os.Looper
import android.view.View
import com.allusiontech.ydt.R
import java.time.Duration
import me.garnovan.eduandroid.video.view.VideoPlayerNetworkView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SingleClickAspectTest {

    @Test
    fun secondClickOnSameViewWithinIntervalIsDropped() {
        val networkView = VideoPlayerNetworkView(RuntimeEnvironment.getApplication())
        var allowed = 0
        networkView.setOnAllowMobileNetworkListener { allowed++ }
        val button = networkView.findViewById<View>(R.id.flow_play_button_port)

        button.performClick()
        button.performClick()
        assertEquals(1, allowed)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001))
        button.performClick()
        assertEquals(2, allowed)
    }
}
