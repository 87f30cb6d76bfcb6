/*
 * Two distinct integer codes, 1 and 2, separate the set-password and change-password flows.
 */
package app.bridge.task

const val ACTIVITY_CODE_SET_PWD = 1;    //设置密码
const val ACTIVITY_CODE_CHANGE_PWD = 2;    //修改密码
