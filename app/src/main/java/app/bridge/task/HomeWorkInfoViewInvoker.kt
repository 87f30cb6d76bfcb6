package app.bridge.task

import j.a.b.c_2
import j.a.c.b.a_2
import me.garnovan.eduandroid.ui.activity.HomeWorkInfoActivity

/**
 * Only the activity and a c_2 are read, then aroundClick runs. It always returns null.
 */
class HomeWorkInfoViewInvoker(args: Array<Any?>) : a_2(args) {
    override fun g(args: Array<Any?>): Any? {
        val state = a
        val target = state[0] as HomeWorkInfoActivity
        val p0 = state[1] as c_2
        HomeWorkInfoActivity.aroundClick(target, p0)
        return null
    }
}
