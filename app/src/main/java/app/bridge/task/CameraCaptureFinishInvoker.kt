package app.bridge.task

import com.hjq.base.BaseActivity
import j.a.b.c_2
import j.a.c.b.a_2
import j.a.c.b.e_2
import me.garnovan.eduandroid.ui.activity.CameraActivity

/**
 * Same slot layout as the capture invoker, including e_2.b for slot 2. It calls finishCapture
 * instead.
 */
class CameraCaptureFinishInvoker(args: Array<Any?>) : a_2(args) {
    override fun g(args: Array<Any?>): Any? {
        val state = a
        val target = state[0] as CameraActivity.Companion
        val p0 = state[1] as BaseActivity
        val p1 = e_2.b(state[2])
        val p2 = state[3] as CameraActivity.Callback
        val p3 = state[4] as c_2
        CameraActivity.Companion.finishCapture(target, p0, p1, p2, p3)
        return null
    }
}
