/*
 * A classroom with its courses; it is Parcelable, and the course list is mutable.
 */
package me.garnovan.eduandroid.http.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MyClassRoomBean(
        val coverUrl: String,
        val title: String,
        val userCourseList: MutableList<MyCourseBean>
) : Parcelable
