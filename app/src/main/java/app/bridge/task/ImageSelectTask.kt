package app.bridge.task

import com.hjq.base.BaseActivity
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.ImageSelectActivity

/**
 * 闭包：用保存的参数调用 ImageSelectActivity.start
 */
class ImageSelectTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // activity is cast to BaseActivity, not Context, and only requestCode goes through Conversions.intValue. Five
        // slots is the destructuring maximum.
        val (
            target,
            activity,
            requestCode,
            options,
            joinPoint
        ) = this.state;

        ImageSelectActivity.start(activity as BaseActivity, Conversions.intValue(requestCode), options as ImageSelectActivity.ImageSelectOptions);

        return null;
    }
}
