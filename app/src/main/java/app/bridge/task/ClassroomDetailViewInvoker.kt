package app.bridge.task

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.ClassroomDetailActivity

/**
 * The activity, View and JoinPoint are read in that order. A wrong type in any slot throws
 * ClassCastException.
 */
class ClassroomDetailViewInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as ClassroomDetailActivity
        val view = state[1] as View
        val joinPoint = state[2] as JoinPoint
        target.onClick(view)
        return null
    }
}
