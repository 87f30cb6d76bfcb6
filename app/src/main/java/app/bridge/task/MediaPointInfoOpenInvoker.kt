package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.MediaPointInfoActivity

/**
 * Both values after the Context go through Conversions.intValue, and the JoinPoint sits in slot 4. A wrong type in the
 * cast slots throws ClassCastException.
 */
class MediaPointInfoOpenInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as MediaPointInfoActivity.Companion
        val context = state[1] as Context
        val pointTime = Conversions.intValue(state[2])
        val requestCode = Conversions.intValue(state[3])
        val joinPoint = state[4] as JoinPoint
        MediaPointInfoActivity.open(context, pointTime, requestCode)
        return null
    }
}
