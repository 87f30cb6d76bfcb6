package me.garnovan.eduandroid.http.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An exercise inside a lesson's video, due at pointTime (seconds): its id, type, question and choices. */
@Parcelize
data class HomeWorkItem(
        @JvmField val pointTime: Int,
        val id: String = "",
        val type: Int = 0,
        val title: String = "",
        val options: List<PointOption>? = null
) : Parcelable

/** One choice of a media point: the key that is sent as the answer and its text. */
@Parcelize
data class PointOption(
        val key: String,
        val text: String
) : Parcelable
