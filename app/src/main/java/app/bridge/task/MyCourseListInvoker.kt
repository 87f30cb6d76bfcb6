/*
 * Replays a wrapped MyCourseActivity.startWithBean call from an AspectJ around-advice closure,
 * reading each argument by position from the constructor's state array and ignoring run's args
 * parameter.
 */
package app.bridge.task

import android.content.Context
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions
import me.garnovan.eduandroid.http.response.MyClassRoomBean
import me.garnovan.eduandroid.ui.activity.MyCourseActivity

/**
 * Slot 2 goes through Conversions.intValue and slot 3 must be a MyClassRoomBean. The JoinPoint comes last before
 * startWithBean.
 */
class MyCourseListInvoker(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>): Any? {
        val state = this.state
        val target = state[0] as MyCourseActivity.Companion
        val context = state[1] as Context
        val from = Conversions.intValue(state[2])
        val bean = state[3] as MyClassRoomBean
        val joinPoint = state[4] as JoinPoint
        // The int from slot 2 goes before the bean, matching startWithBean's parameter order.
        MyCourseActivity.startWithBean(context, from, bean)
        return null
    }
}
