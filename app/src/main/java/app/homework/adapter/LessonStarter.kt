/*
 * Starts a lesson by posting the course and lesson ids to the startLesson endpoint. The activity's
 * progress dialog stays visible from the start of the request until it succeeds or fails.
 */
package app.homework.adapter

import app.base.BaseActivity
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.LessonVideoInfoBean
import me.garnovan.eduandroid.ui.activity.CourseDetailActivity
import me.garnovan.eduandroid.video.activity.VideoActivity
import okhttp3.Call

/**
 * Requests the video info of a lesson, then opens the player or updates the one already shown.
 */
fun startLesson(activity: BaseActivity, lessonId: String, courseID: String) {
    EasyHttp.post(activity).api(HttpBaseApi("/api/Lesson/startLesson")
            .params("courseId" to courseID,
                    "lessonId" to lessonId))
            .request(object : HttpCallback<HttpData<LessonVideoInfoBean>>(activity) {
        override fun onSucceed(result: HttpData<LessonVideoInfoBean>) {
            activity.hideDialog()
            val lessonVideoInfo = result.data
            // The homework items are stored application-wide before any navigation, whatever the
            // type of the calling activity.
            AppApplication.setHomeWorkItems(lessonVideoInfo.homeWorkItems)
            // From the course detail screen, a new VideoActivity is launched with the full info
            // bean. Inside the player, the current VideoActivity is reused and only switches
            // lesson. Any other activity gets no navigation.
            when (activity) {
                is CourseDetailActivity -> {
                    VideoActivity.start(activity,
                            lessonVideoInfo.type,
                            lessonVideoInfo.title,
                            lessonVideoInfo.videoUrl,
                            lessonVideoInfo.duration,
                            lessonVideoInfo.lessonId,
                            lessonVideoInfo.courseId,
                            lessonVideoInfo)
                }
                is VideoActivity -> {
                    activity.playLesson(lessonVideoInfo.type,
                            lessonVideoInfo.title,
                            lessonVideoInfo.videoUrl,
                            lessonVideoInfo.duration,
                            lessonVideoInfo.lessonId,
                            lessonVideoInfo.courseId)
                }
                else -> {
                }
            }
        }

        // Hides the dialog opened in onStart; no message is shown and no retry is made here.
        override fun onFail(e: Exception) {
            activity.hideDialog()
        }

        override fun onStart(call: Call) {
            activity.showDialog()
        }
    })
}
