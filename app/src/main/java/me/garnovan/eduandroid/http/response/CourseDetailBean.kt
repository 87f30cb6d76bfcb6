package me.garnovan.eduandroid.http.response

/** A course as its detail screen shows it; buyStatus is one of COURSE_BUY_*, expiryDay seconds or "". */
data class CourseDetailBean(
        val id: String,
        val title: String,
        val cover: String,
        val price: String,
        val originPrice: String,
        val description: String,
        val teacherList: List<TeacherInfo>?,
        val buyStatus: Int,
        val expiryDay: String,
        val validDays: Int
)
