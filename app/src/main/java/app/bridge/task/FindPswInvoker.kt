package app.bridge.task

import android.app.Activity
import j.a.b.c_2
import j.a.c.b.a_2
import me.garnovan.eduandroid.ui.activity.FindPswActivity

/**
 * Slot 1 must be an Activity, not just a Context. Otherwise the cast fails before start runs.
 */
class FindPswInvoker(args: Array<Any?>) : a_2(args) {
    override fun g(args: Array<Any?>): Any? {
        val state = a
        val target = state[0] as FindPswActivity.Companion
        val p0 = state[1] as Activity
        val p1 = state[2] as c_2
        FindPswActivity.Companion.start(target, p0, p1)
        return null
    }
}
