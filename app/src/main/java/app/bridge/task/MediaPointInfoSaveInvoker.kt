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
        val context = state[1] as Context
        val exerciseId = state[2] as String
        val pointTime = Conversions.intValue(state[3])
        val answer = state[4] as String
        val courseId = state[5] as String
        val lessonId = state[6] as String
        val joinPoint = state[7] as JoinPoint
        MediaPointInfoActivity.save(context, exerciseId, pointTime, answer, courseId, lessonId)
        return null
    }
}
