package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.ClassroomDetailActivity

/**
 * The String id sits in slot 2 and the JoinPoint is always last. It returns null after calling start.
 */
class ClassroomDetailInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as ClassroomDetailActivity.Companion
        val p0 = state[1] as Context
        val p1 = state[2] as String
        val p2 = state[3] as JoinPoint
        ClassroomDetailActivity.start(p0, p1)
        return null
    }
}
