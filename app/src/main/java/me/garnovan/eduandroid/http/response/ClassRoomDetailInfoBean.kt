/*
 * Parcelable classroom detail response. @Parcelize generates its Parcel code from the constructor
 * properties.
 */
package me.garnovan.eduandroid.http.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClassRoomDetailInfoBean(
        val courseList: List<Course>,
        val coverUrl: String,
        val description: String,
        val expiryDay: String,
        val freezed: Int,
        val id: String,
        val title: String,
        val userClassroomStatus: Int
) : Parcelable
