package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.MediaPointInfoActivity

/**
 * Slots 3 and 4 both go through Conversions.intValue. The String in slot 2 comes first, and their order must
 * match share's parameters.
 */
class MediaPointInfoShareInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as MediaPointInfoActivity.Companion
        val p0 = state[1] as Context
        val p1 = state[2] as String
        val p2 = Conversions.intValue(state[3])
        val p3 = Conversions.intValue(state[4])
        val p4 = state[5] as JoinPoint
        MediaPointInfoActivity.share(p0, p1, p2, p3)
        return null
    }
}
