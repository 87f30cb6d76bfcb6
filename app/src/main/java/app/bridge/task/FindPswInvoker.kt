/*
 * Unpacks the around-closure state by position and passes the Activity in slot 1 to
 * FindPswActivity.start, returning null.
 */
package app.bridge.task

import android.app.Activity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.FindPswActivity

class FindPswInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as FindPswActivity.Companion
        val activity = state[1] as Activity
        // The JoinPoint must sit last, in slot 2.
        val joinPoint = state[2] as JoinPoint
        FindPswActivity.start(activity)
        return null
    }
}
