/*
 * An AspectJ around-advice closure that replays HomeWorkInfoActivity.startForTarget with the
 * arguments saved in its state array. The slots hold the target, the context, sourceId,
 * targetType, targetId, moduleId and the join point, in that order.
 */
package app.bridge.task

import android.content.Context
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.HomeWorkInfoActivity

/**
 * 闭包：用保存的参数调用 HomeWorkInfoActivity.startForTarget(context, sourceId, targetType, targetId, moduleId)
 */
class HomeWorkInfoTargetTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // Seven slots are read by index because Array destructuring stops at five; each index must
        // match the order the array was filled.
        val args = this.state;
        val target = args[0];
        val context = args[1];
        val sourceId = args[2];
        val targetType = args[3];
        val targetId = args[4];
        val moduleId = args[5];
        val joinPoint = args[6];

        // The casts run in argument order, so a slot of the wrong type throws ClassCastException
        // before the activity is started. targetType is stored boxed and is unboxed to an int
        // here.
        HomeWorkInfoActivity.startForTarget(
            context as Context,
            sourceId as String,
            Conversions.intValue(targetType),
            targetId as String,
            moduleId as String
        );

        // Always returns null, and the os argument is never read.
        return null;
    }
}
