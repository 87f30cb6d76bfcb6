package app.bridge.task

import android.content.Context
import j.a.b.c_2
import j.a.c.b.a_2
import me.garnovan.eduandroid.ui.activity.AccountDataActivity

/**
 * Slot 0 is the companion, slot 1 a Context and slot 2 a c_2. Any other type throws
 * ClassCastException.
 */
class AccountDataInvoker(args: Array<Any?>) : a_2(args) {
    override fun g(args: Array<Any?>): Any? {
        val state = a
        val target = state[0] as AccountDataActivity.Companion
        val p0 = state[1] as Context
        val p1 = state[2] as c_2
        AccountDataActivity.Companion.startAccountData(target, p0, p1)
        return null
    }
}
