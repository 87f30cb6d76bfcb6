/*
 * An update offer: its type, version name, log text and download address.
 */
package me.garnovan.eduandroid.http.response

data class UpdateBean(
        val updateType: String,
        val versionName: String,
        val updateLog: String,
        val downloadUrl: String
)
