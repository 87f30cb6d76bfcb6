package me.garnovan.eduandroid.http.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** type 1 is a video lesson and 2 an audio one. */
@Parcelize
data class LessonVideoInfoBean(
        val homeWorkItems: List<HomeWorkItem>?,
        val type: Int,
        val title: String,
        val videoUrl: String,
        val duration: Long,
        val lessonId: String,
        val courseId: String
) : Parcelable
