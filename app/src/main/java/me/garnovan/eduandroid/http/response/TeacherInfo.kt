/*
 * A teacher's icon, title and name as the course detail lists them.
 */
package me.garnovan.eduandroid.http.response

data class TeacherInfo(
        val icon: String,
        val title: String,
        val name: String
)
