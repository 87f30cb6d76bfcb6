package app.bridge.task

import android.content.Context
import j.a.b.c_2
import j.a.c.b.a_2
import j.a.c.b.e_2
import me.garnovan.eduandroid.ui.activity.MediaPointInfoActivity

/**
 * Both values after the Context go through e_2.l, and the c_2 sits in slot 4. A wrong type in the
 * cast slots throws ClassCastException.
 */
class MediaPointInfoOpenInvoker(args: Array<Any?>) : a_2(args) {
    override fun g(args: Array<Any?>): Any? {
        val state = a
        val target = state[0] as MediaPointInfoActivity.Companion
        val p0 = state[1] as Context
        val p1 = e_2.l(state[2])
        val p2 = e_2.l(state[3])
        val p3 = state[4] as c_2
        MediaPointInfoActivity.Companion.open(target, p0, p1, p2, p3)
        return null
    }
}
