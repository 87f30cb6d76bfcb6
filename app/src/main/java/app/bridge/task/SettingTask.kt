/*
 * Replays a saved call to SettingActivity.start, passing only the context from state slot 1.
 */
package app.bridge.task

import android.content.Context
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.SettingActivity

/**
 * 闭包：用保存的参数调用 SettingActivity.start
 */
class SettingTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // Slots 0 and 2 are unpacked but not passed on.
        val (
            target,
            context,
            joinPoint
        ) = this.state;

        SettingActivity.start(context as Context);

        return null;
    }
}
