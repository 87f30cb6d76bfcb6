package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.HomeWorkReportActivity

/**
 * 闭包：用保存的参数调用 HomeWorkReportActivity.HomeWorkReportHelper.show
 */
class HomeWorkReportTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // Destructuring reads slots 0 to 3. A null slot passes the nullable casts, and a wrong
        // type throws ClassCastException.
        val (
            helper,
            context,
            fromPage,
            callback
        ) = this.state;

        HomeWorkReportActivity.HomeWorkReportHelper.show(
            helper as HomeWorkReportActivity.HomeWorkReportHelper?,
            context as Context?,
            fromPage as String?,
            callback as JoinPoint?
        );

        return null;
    }
}
