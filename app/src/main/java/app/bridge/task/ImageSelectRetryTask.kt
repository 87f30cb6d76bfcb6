/*
 * Replays an image selection launch: run reads five saved slots and passes three of them to
 * ImageSelectActivity.start.
 */
package app.bridge.task

import com.hjq.base.BaseActivity
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.ImageSelectActivity

/**
 * 闭包：用保存的参数调用 ImageSelectActivity.start
 */
class ImageSelectRetryTask(os: Array<Any?>) : AroundClosure(os) {

    @Throws(Throwable::class)
    override fun run(os: Array<Any?>): Any? {
        val (
            target,
            activity,
            requestCode,
            options,
            joinPoint
        ) = this.state;

        // Conversions.intValue unboxes the saved request code, and a wrong type for the activity
        // or the options throws ClassCastException out of run.
        ImageSelectActivity.start(activity as BaseActivity, Conversions.intValue(requestCode), options as ImageSelectActivity.ImageSelectOptions);

        return null;
    }
}
