package app.bridge.task

import android.content.Context
import j.a.b.c_2
import j.a.c.b.a_2
import me.garnovan.eduandroid.ui.activity.SettingActivity

/**
 * 闭包：用保存的参数调用 SettingActivity.SettingHelper.refresh
 */
class SettingTask(os: Array<Any?>) : a_2(os) {

    override fun g(os: Array<Any?>): Any? {
        // Only slots 0 to 2 are read, and extra slots are ignored. An array with fewer than three
        // throws ArrayIndexOutOfBoundsException.
        val (
            helper,
            context,
            callback
        ) = this.a;

        SettingActivity.SettingHelper.refresh(
            helper as SettingActivity.SettingHelper?,
            context as Context?,
            callback as c_2?
        );

        return null;
    }
}
