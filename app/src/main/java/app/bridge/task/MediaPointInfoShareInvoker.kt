package app.bridge.task

import android.content.Context
import j.a.b.c_2
import j.a.c.b.a_2
import j.a.c.b.e_2
import me.garnovan.eduandroid.ui.activity.MediaPointInfoActivity

/**
 * Slots 3 and 4 both go through e_2.l. The String in slot 2 comes first, and their order must
 * match share's parameters.
 */
class MediaPointInfoShareInvoker(args: Array<Any?>) : a_2(args) {
    override fun g(args: Array<Any?>): Any? {
        val state = a
        val target = state[0] as MediaPointInfoActivity.Companion
        val p0 = state[1] as Context
        val p1 = state[2] as String
        val p2 = e_2.l(state[3])
        val p3 = e_2.l(state[4])
        val p4 = state[5] as c_2
        MediaPointInfoActivity.Companion.share(target, p0, p1, p2, p3, p4)
        return null
    }
}
