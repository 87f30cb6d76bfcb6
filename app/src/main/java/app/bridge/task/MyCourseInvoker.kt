/*
 * An AspectJ around-advice closure that replays MyCourseActivity.start with the saved context and
 * int argument. Its state holds the companion, the context, the boxed int and the join point.
 */
package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.MyCourseActivity

/**
 * Slot 2 goes through Conversions.intValue and the JoinPoint follows it. It calls start and always returns null.
 */
class MyCourseInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as MyCourseActivity.Companion
        val context = state[1] as Context
        // The int is stored boxed in the object array and is unboxed here.
        val from = Conversions.intValue(state[2])
        val joinPoint = state[3] as JoinPoint
        MyCourseActivity.start(context, from)
        return null
    }
}
