package app.bridge.task

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.LoginActivity

/**
 * Reads the stored state by position and forwards the View to LoginActivity.onClick. It always
 * returns null.
 */
class LoginViewInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as LoginActivity
        val view = state[1] as View
        val joinPoint = state[2] as JoinPoint
        target.onClick(view)
        return null
    }
}
