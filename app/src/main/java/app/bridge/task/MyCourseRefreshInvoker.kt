package app.bridge.task

import android.content.Context
import j.a.b.c_2
import j.a.c.b.a_2
import j.a.c.b.e_2
import me.garnovan.eduandroid.ui.activity.MyCourseActivity

/**
 * Slot 2 goes through e_2.l and the c_2 follows it. It calls startImpl and always returns null.
 */
class MyCourseRefreshInvoker(args: Array<Any?>) : a_2(args) {
    override fun g(args: Array<Any?>): Any? {
        val state = a
        val target = state[0] as MyCourseActivity.Companion
        val p0 = state[1] as Context
        val p1 = e_2.l(state[2])
        val p2 = state[3] as c_2
        MyCourseActivity.Companion.startImpl(target, p0, p1, p2)
        return null
    }
}
