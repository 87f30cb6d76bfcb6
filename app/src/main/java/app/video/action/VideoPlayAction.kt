package app.video.action

import android.content.Context
import j.a.c.b.a_2
import j.a.c.b.e_2
import j.a.b.c_2
import me.garnovan.eduandroid.http.response.LessonVideoInfoBean
import me.garnovan.eduandroid.video.activity.VideoActivity

// Unpacks the captured call arguments and runs the original start body.
class VideoPlayAction(args: Array<Any?>) : a_2(args) {
    override fun g(args: Array<out Any?>): Any? {
        // Eleven slots are read in fixed order; slots 2, 5 and 9 go through e_2 helpers, and the
        // rest throw if mistyped.
        VideoActivity.VideoLauncher.startBody(
            a[0] as VideoActivity.VideoLauncher,
            a[1] as Context,
            e_2.l(a[2]),
            a[3] as String,
            a[4] as String,
            e_2.n(a[5]),
            a[6] as String,
            a[7] as String,
            a[8] as LessonVideoInfoBean,
            e_2.l(a[9]),
            a[10] as c_2
        )
        return null
    }
}
