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
        val context = state[1] as Context
        val courseId = state[2] as String
        val joinPoint = state[3] as JoinPoint
        CourseDetailActivity.start(context, courseId)
        return null
    }
}
