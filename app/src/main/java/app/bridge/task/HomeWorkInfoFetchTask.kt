/*
 * Wraps a saved call so that run opens HomeWorkInfoActivity with the context and id held in its
 * state.
 */
package app.bridge.task

import android.content.Context
import org.aspectj.runtime.internal.AroundClosure
import me.garnovan.eduandroid.ui.activity.HomeWorkInfoActivity

/**
 * 闭包：用保存的参数调用 HomeWorkInfoActivity.start(context, id)
 */
class HomeWorkInfoFetchTask(os: Array<Any?>) : AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        val (
            target,
            context,
            id,
            joinPoint
        ) = this.state;

        // A wrong type in either slot throws ClassCastException here, so nothing is started.
        HomeWorkInfoActivity.start(
            context as Context,
            id as String
        );

        return null;
    }
}
