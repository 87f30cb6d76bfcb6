/*
 * A unit row: a CourseVideoItemBean of type LESSON_UNIT with an empty third argument.
 */
package me.garnovan.eduandroid.http.response

class CourseVideoUnitBean(title: String) : CourseVideoItemBean(LESSON_UNIT, title, "")
