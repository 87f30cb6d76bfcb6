package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.MediaPointInfoActivity

/**
 * Eight slots are read. Slot 3 goes through Conversions.intValue, and the three Strings in slots 4–6 keep their
 * positional order into save.
 */
class MediaPointInfoSaveInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as MediaPointInfoActivity.Companion
        val p0 = state[1] as Context
        val p1 = state[2] as String
        val p2 = Conversions.intValue(state[3])
        val p3 = state[4] as String
        val p4 = state[5] as String
        val p5 = state[6] as String
        val p6 = state[7] as JoinPoint
        MediaPointInfoActivity.save(p0, p1, p2, p3, p4, p5)
        return null
    }
}
