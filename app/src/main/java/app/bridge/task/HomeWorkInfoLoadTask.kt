package app.bridge.task

import android.content.Context
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.HomeWorkInfoActivity

/**
 * 闭包：用保存的参数调用 HomeWorkInfoActivity.start(context, examId, showAnalysis, onlyWrong)
 */
class HomeWorkInfoLoadTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // Six slots are more than Array's five componentN functions, so they are read by index in
        // the order the array was filled.
        val args = this.state;
        val target = args[0];
        val context = args[1];
        val examId = args[2];
        val showAnalysis = args[3];
        val onlyWrong = args[4];
        val joinPoint = args[5];

        // A slot of the wrong type throws ClassCastException at its cast, before start runs.
        HomeWorkInfoActivity.start(
            context as Context,
            examId as String,
            Conversions.intValue(showAnalysis),
            Conversions.intValue(onlyWrong)
        );

        return null;
    }
}
