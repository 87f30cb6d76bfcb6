package app.bridge.task

import android.content.Context
import j.a.b.c_2
import j.a.c.b.a_2
import me.garnovan.eduandroid.ui.activity.PersonalDataActivity

/**
 * 闭包：用保存的参数调用 PersonalDataActivity.PersonalDataHelper.save
 */
class PersonalDataSaveTask(os: Array<Any?>) : a_2(os) {

    override fun g(os: Array<Any?>): Any? {
        // Three slots are destructured from the stored array. os is unused, and a null slot passes
        // the nullable casts.
        val (
            helper,
            bean,
            callback
        ) = this.a;

        PersonalDataActivity.PersonalDataHelper.save(
            helper as PersonalDataActivity.PersonalDataHelper?,
            bean as Context?,
            callback as c_2?
        );

        return null;
    }
}
