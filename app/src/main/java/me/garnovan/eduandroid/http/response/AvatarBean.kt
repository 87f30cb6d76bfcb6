/*
 * Carries a single avatar string from the server's data.
 */
package me.garnovan.eduandroid.http.response

data class AvatarBean(
        val avatar: String
)
