/*
 * Defines four integer codes, 0 through 3, for screen sizing modes.
 */
package app.video.dialog

const val SCREEN_AUTO = 0
const val SCREEN_FULL = 1
const val SCREEN_16_9 = 2
const val SCREEN_4_3 = 3
