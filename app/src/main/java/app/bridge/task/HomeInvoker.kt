package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.HomeActivity

/**
 * The companion, Context and JoinPoint are read in that order, and the Context goes to HomeActivity start.
 */
class HomeInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as HomeActivity.Companion
        val context = state[1] as Context
        val joinPoint = state[2] as JoinPoint
        HomeActivity.start(context)
        return null
    }
}
