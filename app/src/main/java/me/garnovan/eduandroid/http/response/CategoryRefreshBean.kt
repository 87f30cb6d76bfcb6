package me.garnovan.eduandroid.http.response

/** The category picked in CourseCategoryPopupView; type 0 from two columns, 1 from one. */
data class CategoryRefreshBean(
        val title: String,
        val category: String,
        val type: Int
)
