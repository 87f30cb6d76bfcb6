/*
 * Replays a saved call to ImagePreviewActivity.start from four state slots, not
 * ImagePreviewSaveTask's five, then returns null.
 */
package app.bridge.task

import android.content.Context
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.ImagePreviewActivity

/**
 * 闭包：用保存的参数调用 ImagePreviewActivity.start
 */
class ImagePreviewTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // There is no target slot here: context sits at slot 0, so each index is one lower than in
        // ImagePreviewSaveTask.
        val (
            context,
            imgUrls,
            index,
            joinPoint
        ) = this.state

        ImagePreviewActivity.start(context as Context, imgUrls as List<String>, Conversions.intValue(index));
        return null
    }
}
