package app.bridge.task

import android.content.Context
import j.a.b.c_2
import j.a.c.b.a_2
import me.garnovan.eduandroid.ui.activity.TeacherListActivity

/**
 * 闭包：用保存的参数调用 TeacherListActivity.TeacherListHelper.load
 */
class TeacherListTask(os: Array<Any?>) : a_2(os) {

    override fun g(os: Array<Any?>): Any? {
        // Four slots are read by position. An array with fewer throws
        // ArrayIndexOutOfBoundsException, and os is never read.
        val (
            helper,
            context,
            orgId,
            callback
        ) = this.a;

        TeacherListActivity.TeacherListHelper.load(
            helper as TeacherListActivity.TeacherListHelper?,
            context as Context?,
            orgId as String?,
            callback as c_2?
        );

        return null;
    }
}
