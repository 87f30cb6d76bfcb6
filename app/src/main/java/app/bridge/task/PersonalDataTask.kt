/*
 * An AspectJ around-advice closure that replays PersonalDataActivity.start with the context saved
 * in its state.
 */
package app.bridge.task

import android.content.Context
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.PersonalDataActivity

/**
 * 闭包：用保存的参数调用 PersonalDataActivity.start
 */
class PersonalDataTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // Three slots are destructured from the stored array; os is unused.
        val (
            target,
            context,
            joinPoint
        ) = this.state;

        // Of the three slots, only the context is used here; it must be a Context or the cast
        // throws.
        PersonalDataActivity.start(context as Context);

        return null;
    }
}
