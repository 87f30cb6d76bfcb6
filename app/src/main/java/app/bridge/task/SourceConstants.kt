/*
 * Start-source codes: 0 for phone reset, 1 for third-party login.
 */
package app.bridge.task

const val FROM_RESET_PHONE = 0;         //重设手机号
const val FROM_THRID_LOGIN = 1;         //第三方登录
