package app.bridge.task

import android.view.View
import j.a.b.c_2
import j.a.c.b.a_2
import me.garnovan.eduandroid.ui.activity.FindPswActivity

/**
 * The activity, View and c_2 are forwarded to aroundSingleClick. Any slot mismatch throws
 * ClassCastException.
 */
class FindPswViewInvoker(args: Array<Any?>) : a_2(args) {
    override fun g(args: Array<Any?>): Any? {
        val state = a
        val target = state[0] as FindPswActivity
        val p0 = state[1] as View
        val p1 = state[2] as c_2
        FindPswActivity.aroundSingleClick(target, p0, p1)
        return null
    }
}
