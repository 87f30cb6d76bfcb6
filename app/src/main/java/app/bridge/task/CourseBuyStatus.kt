/*
 * Compile-time Int purchase-status codes, where the values jump from 2 to 9.
 */
package app.bridge.task

const val COURSE_BUY_NOT = 0

const val COURSE_BUY_ALREADY = 1

const val COURSE_BUY_OVERDUE = 2

const val COURSE_BUY_FREEZED = 9
