package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.AccountDataActivity

/**
 * Slot 0 is the companion, slot 1 a Context and slot 2 a JoinPoint. Any other type throws
 * ClassCastException.
 */
class AccountDataInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as AccountDataActivity.Companion
        val context = state[1] as Context
        val joinPoint = state[2] as JoinPoint
        AccountDataActivity.start(context)
        return null
    }
}
