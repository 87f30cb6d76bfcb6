package me.garnovan.eduandroid.http.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An exercise inside a lesson's video, due at pointTime. */
@Parcelize
data class HomeWorkItem(
        @JvmField val pointTime: Int
) : Parcelable
