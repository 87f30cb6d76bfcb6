/*
 * The home page payload; Gson leaves any list, or the phone, null when the server omits it.
 */
package me.garnovan.eduandroid.http.response

/** 首页: the banner, the categories, the open courses and the customer-service phone. */
data class HomeIndexBean(
        val banners: List<Banner>?,
        val categories: List<Category>?,
        val openCourses: List<OpenCourse>?,
        val servicePhone: String?
) {
    /** A banner image and the course it opens. */
    data class Banner(val image: String, val courseId: String?)

    /**
     * Categories on the home page carry only a title, no key.
     */
    data class Category(val title: String)

    /** An open course with its number of lessons. */
    data class OpenCourse(val id: String?, val cover: String, val title: String, val num: Int)
}
