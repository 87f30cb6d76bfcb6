package app.bridge.task

import android.content.Context
import j.a.b.c_2
import j.a.c.b.a_2
import j.a.c.b.e_2
import me.garnovan.eduandroid.ui.activity.PhoneResetActivity

/**
 * 闭包：用保存的参数调用 PhoneResetActivity.PhoneResetHelper.reset
 */
class PhoneResetTask(os: Array<Any?>) : a_2(os) {

    override fun g(os: Array<Any?>): Any? {
        // Read by index because six slots exceed Array's componentN limit of five. Only index 3
        // goes through e_2.l; the others are cast.
        val args = this.a;
        val helper = args[0];
        val context = args[1];
        val phone = args[2];
        val sourceType = args[3];
        val extraPhone = args[4];
        val callback = args[5];

        PhoneResetActivity.PhoneResetHelper.reset(
            helper as PhoneResetActivity.PhoneResetHelper?,
            context as Context?,
            phone as String?,
            e_2.l(sourceType),
            extraPhone as String?,
            callback as c_2?
        );

        return null;
    }
}
