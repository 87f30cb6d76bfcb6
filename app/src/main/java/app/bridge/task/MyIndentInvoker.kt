package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.MyIndentActivity

/**
 * Reads the companion, Context and JoinPoint by position and calls start. It always returns null.
 */
class MyIndentInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as MyIndentActivity.Starter
        val context = state[1] as Context
        val joinPoint = state[2] as JoinPoint
        MyIndentActivity.start(context)
        return null
    }
}
