package app.bridge.task

import android.content.Context
import j.a.b.c_2
import j.a.c.b.a_2
import j.a.c.b.e_2
import me.garnovan.eduandroid.ui.activity.ImagePreviewActivity

/**
 * 闭包：用保存的参数调用 ImagePreviewActivity.ImagePreviewHelper.save
 */
class ImagePreviewSaveTask(os: Array<Any?>) : a_2(os) {

    override fun g(os: Array<Any?>): Any? {
        // An array shorter than five slots throws ArrayIndexOutOfBoundsException during
        // destructuring. The imgUrls cast does not check element types.
        val (
            helper,
            context,
            imgUrls,
            index,
            callback
        ) = this.a;

        ImagePreviewActivity.ImagePreviewHelper.save(
            helper as ImagePreviewActivity.ImagePreviewHelper?,
            context as Context?,
            imgUrls as List<String>?,
            e_2.l(index),
            callback as c_2?
        );

        return null;
    }
}
