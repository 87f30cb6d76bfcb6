package app.bridge.task

import android.content.Context
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.IndentInfoActivity

/**
 * 闭包：用保存的参数调用 IndentInfoActivity.start
 */
class IndentInfoTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // Eight slots are read by index since Array destructuring stops at five. Slot 0 holds the
        // Companion and slot 7 the JoinPoint; the call needs neither.
        val args = this.state;
        val target = args[0];
        val context = args[1];
        val title = args[2];
        val img = args[3];
        val price = args[4];
        val id = args[5];
        val type = args[6];
        val joinPoint = args[7];

        IndentInfoActivity.start(
            context as Context,
            title as String,
            img as String,
            price as String,
            id as String,
            Conversions.intValue(type)
        );

        // The result of start is discarded; this always returns null.
        return null;
    }
}
