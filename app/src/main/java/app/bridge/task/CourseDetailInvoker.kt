package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.CourseDetailActivity

/**
 * Same layout as the classroom detail invoker: companion, Context, String, JoinPoint. It calls
 * CourseDetailActivity start.
 */
class CourseDetailInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as CourseDetailActivity.Companion
        val p0 = state[1] as Context
        val p1 = state[2] as String
        val p2 = state[3] as JoinPoint
        CourseDetailActivity.start(p0, p1)
        return null
    }
}
