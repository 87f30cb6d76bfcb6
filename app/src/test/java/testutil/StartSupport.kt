/*
 * Gives the start-up and login screen tests a fresh server per test and an AppCache with no
 * consent or login keys. until runs the main looper clock while network answers arrive. The small
 * wrappers open an activity, type into a field, click a view and catch the next screen started.
 */
package testutil

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import me.garnovan.eduandroid.helper.AppConfig
import me.garnovan.eduandroid.manager.AppCache
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.time.Duration

/** The stand-in server for one test, a clean store of the app's keys, and waiting for the app. */
object StartSupport {

    fun startServer() {
        AppConfig.setHostUrl(StubServer.start(0))
        // Clearing the keys at start as well as at stop means a test never sees consent or a login
        // left behind by another.
        forget()
    }

    /** Stops the server and forgets the consent and login, so that later tests start the app as new. */
    fun stopServer() {
        StubServer.stop()
        forget()
    }

    private fun forget() {
        // Putting null clears each key: personal_privacy holds the consent, and token and uid hold
        // the login.
        for (key in arrayOf("personal_privacy", "token", "uid")) AppCache.getInstance().put(key, null)
    }

    /** Runs the main looper (and its clock) until the condition holds, up to 5 s. */
    fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            // The latest toast is added to the timeout message, since screens report failed
            // requests that way.
            check(System.currentTimeMillis() < end) { "timed out; last toast: " + ShadowToast.getTextOfLatestToast() }
            // Each step advances the clock by 50 ms, so delayed posts such as splash timers fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The next screen the activity starts, once it has started one. */
    fun nextStarted(activity: Activity): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so the lambda keeps what it read.
        until { intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent!!
    }

    /**
     * setup takes the activity through create, start and resume before it is returned.
     */
    fun <A : Activity> open(intent: Intent, type: Class<A>): A = Robolectric.buildActivity(type, intent).setup().get()

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /**
     * A missing id makes findViewById return null and the call throw.
     */
    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()
}
