/*
 * Replays a wrapped PasswordResetActivity.start call from an AspectJ around-advice closure, taking
 * all four arguments by position from the state array rather than from run's args.
 */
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
        val context = state[1] as Context
        // Both int slots unbox the same way, so swapping them raises no error but passes fromType
        // and resultCode to start reversed.
        val fromType = Conversions.intValue(state[2])
        val resultCode = Conversions.intValue(state[3])
        val msgCode = state[4] as String
        val joinPoint = state[5] as JoinPoint
        PasswordResetActivity.start(context, fromType, resultCode, msgCode)
        return null
    }
}
