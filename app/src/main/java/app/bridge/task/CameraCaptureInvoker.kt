package app.bridge.task

import com.hjq.base.BaseActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.CameraActivity

/**
 * Five slots are read in a fixed order. Slot 2 goes through Conversions.booleanValue instead of a plain cast, and
 * every other slot is cast directly.
 */
class CameraCaptureInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as CameraActivity.Companion
        val activity = state[1] as BaseActivity
        val video = Conversions.booleanValue(state[2])
        val callback = state[3] as CameraActivity.Callback
        val joinPoint = state[4] as JoinPoint
        CameraActivity.startCapture(activity, video, callback)
        return null
    }
}
