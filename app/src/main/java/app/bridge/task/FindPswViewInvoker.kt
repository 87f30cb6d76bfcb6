package app.bridge.task

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.FindPswActivity

/**
 * The activity, View and JoinPoint are read, and the View goes to the activity's onClick. Any slot mismatch throws
 * ClassCastException.
 */
class FindPswViewInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as FindPswActivity
        val view = state[1] as View
        val joinPoint = state[2] as JoinPoint
        target.onClick(view)
        return null
    }
}
