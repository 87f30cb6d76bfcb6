/*
 * Replays a saved call to TeacherListActivity.start with the context and course id from state
 * slots 1 and 2, then returns null.
 */
package app.bridge.task

import android.content.Context
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.TeacherListActivity

/**
 * 闭包：用保存的参数调用 TeacherListActivity.start
 */
class TeacherListTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        val (
            target,
            context,
            courseId,
            joinPoint
        ) = this.state;

        // courseId must hold a String, or the cast throws before start runs.
        TeacherListActivity.start(
            context as Context,
            courseId as String
        );

        return null;
    }
}
