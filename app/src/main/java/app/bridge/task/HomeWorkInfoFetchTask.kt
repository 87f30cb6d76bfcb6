package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.ui.activity.HomeWorkInfoActivity

/**
 * 闭包：用保存的参数调用 HomeWorkInfoActivity.HomeWorkInfoHelper.fetch
 */
class HomeWorkInfoFetchTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // Five slots is the most Array destructuring allows. detailLevel and previewMode go
        // through Conversions.intValue rather than a cast.
        val (
            helper,
            context,
            detailLevel,
            previewMode,
            callback
        ) = this.state;

        HomeWorkInfoActivity.HomeWorkInfoHelper.fetch(
            helper as HomeWorkInfoActivity.HomeWorkInfoHelper?,
            context as Context?,
            Conversions.intValue(detailLevel),
            Conversions.intValue(previewMode),
            callback as JoinPoint?
        );

        return null;
    }
}
