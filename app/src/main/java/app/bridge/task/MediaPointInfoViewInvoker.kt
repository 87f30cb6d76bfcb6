package app.bridge.task

import j.a.b.c_2
import j.a.c.b.a_2
import me.garnovan.eduandroid.ui.activity.MediaPointInfoActivity

/**
 * Only two slots are used here: the activity and a c_2, which are passed to onViewClick.
 */
class MediaPointInfoViewInvoker(args: Array<Any?>) : a_2(args) {
    override fun g(args: Array<Any?>): Any? {
        val state = a
        val target = state[0] as MediaPointInfoActivity
        val p0 = state[1] as c_2
        MediaPointInfoActivity.onViewClick(target, p0)
        return null
    }
}
