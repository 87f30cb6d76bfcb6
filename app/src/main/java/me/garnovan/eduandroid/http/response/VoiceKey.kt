/*
 * Carries a single appId string from the server.
 */
package me.garnovan.eduandroid.http.response

data class VoiceKey(
        val appId: String
)
