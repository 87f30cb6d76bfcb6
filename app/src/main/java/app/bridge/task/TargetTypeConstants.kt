package app.bridge.task

/**
 * Target types start at 1, so neither uses 0.
 */
const val TYPE_TARGET_COURSE = 1;   //课程
const val TYPE_TARGET_LIVE = 2;    //直播
