package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.HomeWorkInfoActivity

/**
 * 闭包：用保存的参数调用 HomeWorkInfoActivity.HomeWorkInfoHelper.submit
 */
class HomeWorkInfoSubmitTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // Eight slots are read by index because Array destructuring stops at five; each index must
        // match the order the array was filled.
        val args = this.state;
        val helper = args[0];
        val context = args[1];
        val jsonStr = args[2];
        val studentHomeworkStatus = args[3];
        val studentHomeworkId = args[4];
        val moduleId = args[5];
        val extra = args[6];
        val callback = args[7];

        HomeWorkInfoActivity.HomeWorkInfoHelper.submit(
            helper as HomeWorkInfoActivity.HomeWorkInfoHelper?,
            context as Context?,
            jsonStr as String?,
            Conversions.intValue(studentHomeworkStatus),
            studentHomeworkId as String?,
            moduleId as String?,
            extra as String?,
            callback as JoinPoint?
        );

        // Always returns null, and the os argument is never read.
        return null;
    }
}
