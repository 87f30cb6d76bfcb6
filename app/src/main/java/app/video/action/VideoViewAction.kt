package app.video.action

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.video.activity.VideoActivity

// Unpacks the captured call arguments and runs the original click body.
class VideoViewAction(args: Array<out Any?>) :
    AroundClosure(args) {
    /**
     * The captured arguments must be the activity and the clicked view, in that order, or the casts throw.
     */
    override fun run(args: Array<out Any?>): Any? {
        (state[0] as VideoActivity).onClick(
            state[1] as View
        )
        return null
    }
}
