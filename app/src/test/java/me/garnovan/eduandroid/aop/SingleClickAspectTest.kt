package me.garnovan.eduandroid.aop

import android.os.Looper
import android.view.View
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SingleClickAspectTest {

    private var clicks = 0

    @SingleClick
    fun onClick(view: View) {
        clicks++
    }

    @Test
    fun secondClickOnSameViewWithinIntervalIsDropped() {
        val view = View(RuntimeEnvironment.getApplication())
        onClick(view)
        onClick(view)
        assertEquals(1, clicks)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001))
        onClick(view)
        assertEquals(2, clicks)
    }
}
