package app.bridge.task

import android.content.Context
import j.a.b.c_2
import j.a.c.b.a_2
import me.garnovan.eduandroid.ui.activity.ClassroomDetailActivity

/**
 * The String id sits in slot 2 and the c_2 is always last. It returns null after calling start.
 */
class ClassroomDetailInvoker(args: Array<Any?>) : a_2(args) {
    override fun g(args: Array<Any?>): Any? {
        val state = a
        val target = state[0] as ClassroomDetailActivity.Companion
        val p0 = state[1] as Context
        val p1 = state[2] as String
        val p2 = state[3] as c_2
        ClassroomDetailActivity.Companion.start(target, p0, p1, p2)
        return null
    }
}
