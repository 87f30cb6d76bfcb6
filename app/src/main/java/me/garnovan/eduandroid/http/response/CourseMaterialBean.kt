/*
 * The list of a course's materials; Gson leaves it null when absent.
 */
package me.garnovan.eduandroid.http.response

data class CourseMaterialBean(
        val list: List<MaterialInfoBean>?
)
