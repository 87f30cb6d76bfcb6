package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.IndentInfoActivity

/**
 * 闭包：用保存的参数调用 IndentInfoActivity.Companion.startActivity
 */
class IndentInfoTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // Eight slots are read by index since Array destructuring stops at five. Slot 0 holds the
        // Companion, passed explicitly as the receiver.
        val args = this.state;
        val helper = args[0];
        val context = args[1];
        val courseLessonId = args[2];
        val payId = args[3];
        val courseId = args[4];
        val courseName = args[5];
        val courseType = args[6];
        val callback = args[7];

        IndentInfoActivity.Companion.startActivity(
            helper as IndentInfoActivity.Companion?,
            context as Context?,
            courseLessonId as String?,
            payId as String?,
            courseId as String?,
            courseName as String?,
            Conversions.intValue(courseType),
            callback as JoinPoint?
        );

        // The result of startActivity is discarded; this always returns null.
        return null;
    }
}
