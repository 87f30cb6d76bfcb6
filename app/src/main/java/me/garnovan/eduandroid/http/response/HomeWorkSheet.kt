/*
 * The answer sheet's hasWrong flag and its entries, which may be null.
 */
package me.garnovan.eduandroid.http.response

data class HomeWorkSheet(
        val hasWrong: Int,
        val sheet: List<Sheet>?
)
