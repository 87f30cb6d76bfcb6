package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.BrowserActivity

/**
 * The URL-like String sits in slot 2, between the Context and the JoinPoint. If the order is swapped,
 * the casts fail.
 */
class BrowserActivityInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as BrowserActivity.Companion
        val p0 = state[1] as Context
        val p1 = state[2] as String
        val p2 = state[3] as JoinPoint
        BrowserActivity.start(p0, p1)
        return null
    }
}
