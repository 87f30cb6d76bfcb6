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
        val context = state[1] as Context
        val exerciseId = state[2] as String
        val pointTime = Conversions.intValue(state[3])
        val answerStatus = Conversions.intValue(state[4])
        val joinPoint = state[5] as JoinPoint
        MediaPointInfoActivity.share(context, exerciseId, pointTime, answerStatus)
        return null
    }
}
