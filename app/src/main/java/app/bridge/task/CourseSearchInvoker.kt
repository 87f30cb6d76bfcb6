package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.CourseSearchActivity

/**
 * The companion, Context and JoinPoint are read in that order, and the Context is passed to start.
 */
class CourseSearchInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as CourseSearchActivity.Companion
        val context = state[1] as Context
        val joinPoint = state[2] as JoinPoint
        CourseSearchActivity.start(context)
        return null
    }
}
