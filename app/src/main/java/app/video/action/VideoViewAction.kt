package app.video.action

import android.view.View
import j.a.b.c_2
import j.a.c.b.a_2
import me.garnovan.eduandroid.video.activity.VideoActivity

// Unpacks the captured call arguments and runs the original click body.
class VideoViewAction(args: Array<out Any?>) :
    a_2(args) {
    /**
     * Slots must hold the activity, the clicked view and a c_2 in that order, or the casts throw.
     */
    override fun g(args: Array<out Any?>): Any? {
        VideoActivity.onClickBody(
            a[0] as VideoActivity,
            a[1] as View,
            a[2] as c_2
        )
        return null
    }
}
