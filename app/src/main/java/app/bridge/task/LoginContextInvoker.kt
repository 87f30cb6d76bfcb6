package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.LoginActivity

/**
 * It unpacks the companion, a Context and a JoinPoint from state, then calls start. It always returns null.
 */
class LoginContextInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as LoginActivity.Companion
        val context = state[1] as Context
        val joinPoint = state[2] as JoinPoint
        LoginActivity.start(context)
        return null
    }
}
