package app.bridge.task

import android.content.Context
import j.a.b.c_2
import j.a.c.b.a_2
import j.a.c.b.e_2
import me.garnovan.eduandroid.ui.activity.HomeWorkInfoActivity

/**
 * 闭包：用保存的参数调用 HomeWorkInfoActivity.HomeWorkInfoHelper.fetch
 */
class HomeWorkInfoFetchTask(os: Array<Any?>) : a_2(os) {

    override fun g(os: Array<Any?>): Any? {
        // Five slots is the most Array destructuring allows. detailLevel and previewMode go
        // through e_2.l rather than a cast.
        val (
            helper,
            context,
            detailLevel,
            previewMode,
            callback
        ) = this.a;

        HomeWorkInfoActivity.HomeWorkInfoHelper.fetch(
            helper as HomeWorkInfoActivity.HomeWorkInfoHelper?,
            context as Context?,
            e_2.l(detailLevel),
            e_2.l(previewMode),
            callback as c_2?
        );

        return null;
    }
}
