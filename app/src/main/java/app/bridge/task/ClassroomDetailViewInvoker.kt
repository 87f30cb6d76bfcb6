package app.bridge.task

import android.view.View
import j.a.b.c_2
import j.a.c.b.a_2
import me.garnovan.eduandroid.ui.activity.ClassroomDetailActivity

/**
 * The activity, View and c_2 are read in that order. A wrong type in any slot throws
 * ClassCastException.
 */
class ClassroomDetailViewInvoker(args: Array<Any?>) : a_2(args) {
    override fun g(args: Array<Any?>): Any? {
        val state = a
        val target = state[0] as ClassroomDetailActivity
        val p0 = state[1] as View
        val p1 = state[2] as c_2
        ClassroomDetailActivity.onViewClick(target, p0, p1)
        return null
    }
}
