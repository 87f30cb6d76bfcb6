package app.bridge.task

import android.content.Context
import j.a.b.c_2
import j.a.c.b.a_2
import j.a.c.b.e_2
import me.garnovan.eduandroid.ui.activity.PasswordResetActivity

/**
 * Slots 2 and 3 go through e_2.l. The String in slot 4 precedes the final c_2.
 */
class PasswordResetInvoker(args: Array<Any?>) : a_2(args) {
    override fun g(args: Array<Any?>): Any? {
        val state = a
        val target = state[0] as PasswordResetActivity.Companion
        val p0 = state[1] as Context
        val p1 = e_2.l(state[2])
        val p2 = e_2.l(state[3])
        val p3 = state[4] as String
        val p4 = state[5] as c_2
        PasswordResetActivity.Companion.launchActivity(target, p0, p1, p2, p3, p4)
        return null
    }
}
