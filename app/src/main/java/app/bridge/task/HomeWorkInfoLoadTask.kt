package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.HomeWorkInfoActivity

/**
 * 闭包：用保存的参数调用 HomeWorkInfoActivity.HomeWorkInfoHelper.load
 */
class HomeWorkInfoLoadTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // Six slots are more than Array's five componentN functions, so they are read by index in
        // the order the array was filled.
        val args = this.state;
        val helper = args[0];
        val context = args[1];
        val jsonStr = args[2];
        val studentHomeworkStatus = args[3];
        val position = args[4];
        val callback = args[5];

        // A slot of the wrong type throws ClassCastException at its cast, before load runs.
        HomeWorkInfoActivity.HomeWorkInfoHelper.load(
            helper as HomeWorkInfoActivity.HomeWorkInfoHelper?,
            context as Context?,
            jsonStr as String?,
            Conversions.intValue(studentHomeworkStatus),
            Conversions.intValue(position),
            callback as JoinPoint?
        );

        return null;
    }
}
