/*
 * A page of courses; the list may be null.
 */
package me.garnovan.eduandroid.http.response

data class HomeCourseListBean(
        val list: List<Course>?
)
