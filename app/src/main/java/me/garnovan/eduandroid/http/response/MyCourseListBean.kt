/*
 * Courses as a mutable list that may be null.
 */
package me.garnovan.eduandroid.http.response

data class MyCourseListBean(
        val list: MutableList<MyCourseBean>?
)
