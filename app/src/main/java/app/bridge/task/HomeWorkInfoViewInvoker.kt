package app.bridge.task

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.HomeWorkInfoActivity

/**
 * Only the activity and a JoinPoint are read, then showSheet runs. It always returns null.
 */
class HomeWorkInfoViewInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as HomeWorkInfoActivity
        val joinPoint = state[1] as JoinPoint
        target.showSheet()
        return null
    }
}
