package me.garnovan.eduandroid.http.response

/** status 1 to 4 are answered (2 and 4 right, 3 wrong); showResult 1 lets right and wrong show. */
data class Sheet(
        val status: Int,
        val showResult: Int
)
