package app.bridge.task

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.MediaPointInfoActivity

/**
 * Only two slots are used here: the activity and a JoinPoint. It calls the activity's onViewClick.
 */
class MediaPointInfoViewInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as MediaPointInfoActivity
        val joinPoint = state[1] as JoinPoint
        target.onViewClick()
        return null
    }
}
