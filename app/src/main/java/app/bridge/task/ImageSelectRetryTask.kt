package app.bridge.task

import com.hjq.base.BaseActivity
import j.a.b.c_2
import j.a.c.b.a_2
import j.a.c.b.e_2
import me.garnovan.eduandroid.ui.activity.ImageSelectActivity

/**
 * 闭包：用保存的参数调用 ImageSelectActivity.ImageSelectHelper.retry
 */
class ImageSelectRetryTask(os: Array<Any?>) : a_2(os) {

    @Throws(Throwable::class)
    override fun g(os: Array<Any?>): Any? {
        val (
            helper,
            activity,
            requestCode,
            options,
            callback
        ) = this.a;

        ImageSelectActivity.ImageSelectHelper.retry(
            helper as ImageSelectActivity.ImageSelectHelper?,
            activity as BaseActivity?,
            e_2.l(requestCode),
            options as ImageSelectActivity.ImageSelectOptions?,
            callback as c_2?
        );

        return null;
    }
}
