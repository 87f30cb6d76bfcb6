/*
 * The token and uid that a successful login returns.
 */
package me.garnovan.eduandroid.http.response

data class LoginBean(
        val token: String,
        val uid: String
)
