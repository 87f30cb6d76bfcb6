package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.MyClassroomActivity

/**
 * Unpacks the companion, Context and JoinPoint, then calls start. It always returns null.
 */
class MyClassroomInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as MyClassroomActivity.Companion
        val context = state[1] as Context
        val joinPoint = state[2] as JoinPoint
        MyClassroomActivity.start(context)
        return null
    }
}
