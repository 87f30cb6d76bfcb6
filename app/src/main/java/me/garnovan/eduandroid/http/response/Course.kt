/*
 * A course, Parcelable for Intents and Bundles; only id may be null.
 */
package me.garnovan.eduandroid.http.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Course(
        val id: String?,
        val cover: String,
        val title: String,
        val price: String
) : Parcelable
