/*
 * Defines two distinct integer codes that tell video apart from MP3 media.
 */
package app.video.action

const val TYPE_VIDEO = 1
const val TYPE_MP3 = 2
