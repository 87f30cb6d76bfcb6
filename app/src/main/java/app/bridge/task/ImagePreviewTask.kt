package app.bridge.task

import android.content.Context
import j.a.b.c_2
import j.a.c.b.a_2
import j.a.c.b.e_2
import me.garnovan.eduandroid.ui.activity.ImagePreviewActivity

/**
 * 闭包：用保存的参数调用 ImagePreviewActivity.preview
 */
class ImagePreviewTask(os: Array<Any?>) : a_2(os) {

    override fun g(os: Array<Any?>): Any? {
        val (
            context,
            imgUrls,
            index,
            callback
        ) = this.a

        // The List<String> cast checks only that the slot is a List; element types are erased at
        // run time.
        ImagePreviewActivity.preview(
            context as Context?,
            imgUrls as List<String>?,
            e_2.l(index),
            callback as c_2?
        );
        return null
    }
}
