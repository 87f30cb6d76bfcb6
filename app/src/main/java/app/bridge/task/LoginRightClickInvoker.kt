/*
 * An AspectJ around-advice closure that replays LoginActivity.onRightClick on the saved activity
 * with the saved view. Its state holds the activity, the view and the join point.
 */
package app.bridge.task

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.LoginActivity

/**
 * Same layout as LoginViewInvoker, but it calls onRightClick. The slot order must match
 * exactly.
 */
class LoginRightClickInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as LoginActivity
        val view = state[1] as View
        val joinPoint = state[2] as JoinPoint
        // The casts above run first, so a slot of the wrong type throws before onRightClick is
        // reached.
        target.onRightClick(view)
        return null
    }
}
