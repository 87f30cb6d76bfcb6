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
        val context = state[1] as Context
        val classroomId = state[2] as String
        val joinPoint = state[3] as JoinPoint
        ClassroomDetailActivity.start(context, classroomId)
        return null
    }
}
