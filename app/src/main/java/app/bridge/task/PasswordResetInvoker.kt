package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.PasswordResetActivity

/**
 * Slots 2 and 3 go through Conversions.intValue. The String in slot 4 precedes the final JoinPoint.
 */
class PasswordResetInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as PasswordResetActivity.Companion
        val p0 = state[1] as Context
        val p1 = Conversions.intValue(state[2])
        val p2 = Conversions.intValue(state[3])
        val p3 = state[4] as String
        val p4 = state[5] as JoinPoint
        PasswordResetActivity.start(p0, p1, p2, p3)
        return null
    }
}
