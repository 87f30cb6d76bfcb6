/*
 * Declares two compile-time Int source codes with distinct values, 1 and 2.
 */
package app.bridge.task

const val FROM_MY_COURSE = 1

const val FROM_MY_CLASSROOM = 2
