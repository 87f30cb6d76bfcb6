/*
 * Defines lesson-row kinds and an open row class whose only mutable state is isPlaying.
 */
package me.garnovan.eduandroid.http.response

// 这里分别定义为章，单元，视频
const val LESSON_CHAPTER = 1;
const val LESSON_UNIT = 2;
const val LESSON_VIDEO = 3;

/** A row of a course's lesson list; type is one of the LESSON_* kinds above. */
open class CourseVideoItemBean(
        val type: Int,
        val title: String,
        val time: String
) {
    /**
     * Starts false and is set after construction.
     */
    var isPlaying: Boolean = false
}
