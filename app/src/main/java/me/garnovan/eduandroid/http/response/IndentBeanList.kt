/*
 * A page of orders; the list may be null.
 */
package me.garnovan.eduandroid.http.response

data class IndentBeanList(
        val list: List<IndentBean>?
)
