package app.video.action

import android.content.Context
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import org.aspectj.lang.JoinPoint
import me.garnovan.eduandroid.http.response.LessonVideoInfoBean
import me.garnovan.eduandroid.video.activity.VideoActivity

// Unpacks the captured call arguments and runs the original start body.
class VideoPlayAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<out Any?>): Any? {
        // The captured arguments are passed on in order; the Int and Long ones go through Conversions, and the
        // rest throw if mistyped.
        (state[0] as VideoActivity.VideoLauncher).start(
            state[1] as Context,
            Conversions.intValue(state[2]),
            state[3] as String,
            state[4] as String,
            Conversions.longValue(state[5]),
            state[6] as String,
            state[7] as String,
            state[8] as LessonVideoInfoBean,
            Conversions.intValue(state[9])
        )
        return null
    }
}
