package app.bridge.task

import android.content.Context
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.PhoneResetActivity

/**
 * 闭包：用保存的参数调用 PhoneResetActivity.start
 */
class PhoneResetTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // Read by index because six slots exceed Array's componentN limit of five. Only the context
        // and the license are cast and passed on.
        val args = this.state;
        val target = args[0];
        val context = args[1];
        val license = args[2];
        val sourceType = args[3];
        val extraPhone = args[4];
        val joinPoint = args[5];

        PhoneResetActivity.start(context as Context, license as String);

        return null;
    }
}
