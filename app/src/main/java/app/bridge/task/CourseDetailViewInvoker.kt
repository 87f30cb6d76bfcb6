package app.bridge.task

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.CourseDetailActivity

/**
 * The activity, View and JoinPoint are read, and the View goes to CourseDetailActivity.onClick. The slot order
 * must match.
 */
class CourseDetailViewInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as CourseDetailActivity
        val view = state[1] as View
        val joinPoint = state[2] as JoinPoint
        target.onClick(view)
        return null
    }
}
