/*
 * A category with a title and key; children nest recursively and may be null.
 */
package me.garnovan.eduandroid.http.response

data class CategotyTree(
        val title: String,
        val category: String,
        val children: List<CategotyTree>?
)
