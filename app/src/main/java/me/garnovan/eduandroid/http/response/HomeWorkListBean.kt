/*
 * A page of homework entries; the list may be null.
 */
package me.garnovan.eduandroid.http.response

data class HomeWorkListBean(
        val list: List<HomeWorkList>?
)
