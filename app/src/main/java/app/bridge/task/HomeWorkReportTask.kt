/*
 * Holds the arguments of a report launch, and run unpacks them to open HomeWorkReportActivity for
 * the stored exam id.
 */
package app.bridge.task

import android.content.Context
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.HomeWorkReportActivity

/**
 * 闭包：用保存的参数调用 HomeWorkReportActivity.start(context, examId)
 */
class HomeWorkReportTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // Destructuring reads slots 0 to 3. A wrong type throws ClassCastException.
        val (
            target,
            context,
            examId,
            joinPoint
        ) = this.state;

        // Only slots 1 and 2 reach start, and the target and join point are unpacked but unused.
        HomeWorkReportActivity.start(
            context as Context,
            examId as String
        );

        return null;
    }
}
