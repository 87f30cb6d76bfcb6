package app.bridge.task

import android.view.View
import j.a.b.c_2
import j.a.c.b.a_2
import me.garnovan.eduandroid.ui.activity.LoginActivity

/**
 * Same layout as the first-view invoker, but it calls onSecondViewClick. The slot order must match
 * exactly.
 */
class LoginSecondViewInvoker(args: Array<Any?>) : a_2(args) {
    override fun g(args: Array<Any?>): Any? {
        val state = a
        val target = state[0] as LoginActivity
        val p0 = state[1] as View
        val p1 = state[2] as c_2
        LoginActivity.onSecondViewClick(target, p0, p1)
        return null
    }
}
