package app.bridge.task

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.FindPswActivity

/**
 * The activity, View and JoinPoint are forwarded to aroundSingleClick. Any slot mismatch throws
 * ClassCastException.
 */
class FindPswViewInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as FindPswActivity
        val p0 = state[1] as View
        val p1 = state[2] as JoinPoint
        FindPswActivity.aroundSingleClick(target, p0, p1)
        return null
    }
}
