package me.garnovan.eduandroid.http.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** freezed 1 is a frozen course; userCourseStatus 2 an expired one. */
@Parcelize
data class MyCourseBean(
        val id: String?,
        val coverUrl: String,
        val title: String,
        val freezed: Int,
        val userCourseStatus: Int
) : Parcelable
