/*
 * Replays a saved call to ImagePreviewActivity.start by unpacking five state slots, casting them,
 * and returning null.
 */
package app.bridge.task

import android.content.Context
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.ImagePreviewActivity

/**
 * 闭包：用保存的参数调用 ImagePreviewActivity.start
 */
class ImagePreviewSaveTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // Only slots 1 to 3 feed the call.
        val (
            target,
            context,
            imgUrls,
            index,
            joinPoint
        ) = this.state;

        // index arrives boxed, and Conversions.intValue unboxes it before the call.
        ImagePreviewActivity.start(context as Context, imgUrls as List<String>, Conversions.intValue(index));

        return null;
    }
}
