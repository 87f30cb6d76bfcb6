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
        val context = state[1] as Context
        val url = state[2] as String
        val joinPoint = state[3] as JoinPoint
        BrowserActivity.start(context, url)
        return null
    }
}
