package me.garnovan.eduandroid.http.response

/** id "0" is an exam not started yet, opened through sourceId; status 1 is finished. */
data class HomeWorkList(
        val id: String,
        val sourceId: String,
        val name: String,
        val status: Int,
        val progress: String
)
