/*
 * A chapter row: a CourseVideoItemBean of type LESSON_CHAPTER with an empty third argument.
 */
package me.garnovan.eduandroid.http.response

class CourseVideoChapterItemBean(title: String) : CourseVideoItemBean(LESSON_CHAPTER, title, "")
