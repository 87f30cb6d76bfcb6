package app.bridge.task

import android.content.Context
import j.a.b.c_2
import j.a.c.b.a_2
import j.a.c.b.e_2
import me.garnovan.eduandroid.ui.activity.HomeWorkInfoActivity

/**
 * 闭包：用保存的参数调用 HomeWorkInfoActivity.HomeWorkInfoHelper.load
 */
class HomeWorkInfoLoadTask(os: Array<Any?>) : a_2(os) {

    override fun g(os: Array<Any?>): Any? {
        // Six slots are more than Array's five componentN functions, so they are read by index in
        // the order the array was filled.
        val args = this.a;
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
            e_2.l(studentHomeworkStatus),
            e_2.l(position),
            callback as c_2?
        );

        return null;
    }
}
