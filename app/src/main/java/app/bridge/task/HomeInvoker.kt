package app.bridge.task

import android.content.Context
import j.a.b.c_2
import j.a.c.b.a_2
import me.garnovan.eduandroid.ui.activity.HomeActivity

/**
 * The companion, Context and c_2 are forwarded to HomeActivity start in that order.
 */
class HomeInvoker(args: Array<Any?>) : a_2(args) {
    override fun g(args: Array<Any?>): Any? {
        val state = a
        val target = state[0] as HomeActivity.Companion
        val p0 = state[1] as Context
        val p1 = state[2] as c_2
        HomeActivity.Companion.start(target, p0, p1)
        return null
    }
}
