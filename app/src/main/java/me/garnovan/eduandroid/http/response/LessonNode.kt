package me.garnovan.eduandroid.http.response

/** One row of a course's lesson tree (type LESSON_CHAPTER, LESSON_UNIT or LESSON_VIDEO); lessonId is set on videos. */
data class LessonNode(
        val type: Int,
        val title: String,
        val time: String,
        val lessonId: String
)
