package app.bridge.task

import android.content.Context
import j.a.b.c_2
import j.a.c.b.a_2
import me.garnovan.eduandroid.ui.activity.HomeWorkReportActivity

/**
 * 闭包：用保存的参数调用 HomeWorkReportActivity.HomeWorkReportHelper.show
 */
class HomeWorkReportTask(os: Array<Any?>) : a_2(os) {

    override fun g(os: Array<Any?>): Any? {
        // Destructuring reads slots 0 to 3. A null slot passes the nullable casts, and a wrong
        // type throws ClassCastException.
        val (
            helper,
            context,
            fromPage,
            callback
        ) = this.a;

        HomeWorkReportActivity.HomeWorkReportHelper.show(
            helper as HomeWorkReportActivity.HomeWorkReportHelper?,
            context as Context?,
            fromPage as String?,
            callback as c_2?
        );

        return null;
    }
}
