/*
 * A page of classrooms; the list may be null.
 */
package me.garnovan.eduandroid.http.response

data class MyClassRoomListBean(
        val list: List<MyClassRoomBean>?
)
