/*
 * Carries a single license string from the server.
 */
package me.garnovan.eduandroid.http.response

data class License(
        val license: String
)
