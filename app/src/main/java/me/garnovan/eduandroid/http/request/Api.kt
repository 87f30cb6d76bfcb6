/*
 * Holds top-level constants shared by the request code. Four Int load modes come with a page size
 * of ten. The rest are relative endpoint paths grouped by feature: login and binding, homework,
 * courses, classrooms, user profile, version check and orders.
 */
package me.garnovan.eduandroid.http.request

// 加载
const val LOAD_NORMAL: Int = 1
/**
 * Load modes are plain Int codes, not an enum, so each value must stay distinct. Normal, more,
 * first and refresh take 1 to 4.
 */
const val LOAD_MORE: Int = 2
const val LOAD_FIRST: Int = 3
const val LOAD_REFRESH: Int = 4
/**
 * Page size that goes with the load modes above.
 */
const val LOAD_PAGE_SIZE: Int = 10

// 第三方登录
const val THIRD_BINDING: String = "/api/uc/oauthAppBind"
/**
 * Holds the same path as THIRD_BINDING, so both names reach one endpoint. Editing only one of them
 * would split them.
 */
const val OAUTH_APP_BIND: String = "/api/uc/oauthAppBind"
const val OAUTH_APP_REG: String = "/api/uc/oauthReg"
// 1.获取验证码
const val GET_SMS_CODE: String = "/api/sms/loginCode"
// 2.短信验证码注册
const val LOGIN_WHIT_CODE: String = "/api/uc/mobileReg"
// 3.密码登录
const val LOGIN_WHIT_PWD: String = "/api/uc/loginByPasswd"
/**
 * Mobile authentication login, separate from the code and password logins here.
 */
const val MOBILE_AUTH_LOGIN: String = "/api/uc/mobileAuthLogin"
const val GET_ME_INFO: String = "/api/uc/getUserInfo"
// 4.第三方应用登录
const val LOGIN_WITH_THIRD: String = "/api/uc/oauthAppLogin"
const val REMOVE_THIRD_BINDING: String = "/api/uc/oauthUnbind"

// 设置密码
const val SET_PASSWORD: String = "/api/uc/setPassword"

// 6.找回密码信息提交
const val RESET_PWD: String = "/api/uc/resetPassword"

// 7.作业中心相关接口
const val HOMEWORK_LIST: String = "/api/Homework/getHomeworkList"
// 7.1 获取作业题目列表
const val HOMEWORK_EXERCISE: String = "/api/Homework/getHomeworkExercise"
// 7.2 播放听力题目时, 记录播放位置
const val HOMEWORK_RECORD: String = "/api/Homework/setHomeworkRecord"
// 7.3 对每个题目答案进行标记
const val HOMEWORK_ITEM_DONE: String = "/api/Homework/doneExercise"
// 7.4 提交作业
const val HOMEWORK_SUBMIT: String = "/api/Homework/submitHomework"
// 7.5 获取作业结果
const val HOMEWORK_SHEET: String = "/api/Homework/getSheet"
// 7.6 获取作业评语与题目解析
const val HOMEWORK_REPORT: String = "/api/Homework/getReport"
// 7.7 获取语音密钥
const val HOMEWORK_VOICE_KEY: String = "/Api/Homework/getXWUrl"
// 7.8 语音评分
const val HOMEWORK_UPLOAD_VOICE_SCORE: String = "/api/Homework/calculateAudioScore"

// 8.当前课程老师列表
const val COURSE_TEACHER_LIST: String = "/Api/Course/getTeacherList"
// 8.1 课程目录
const val GET_COURSE_DETAIL_LESSON_LIST: String = "/api/Course/getLessonTree"
// 8.2 学习开始（申请视频播放权限）
const val GET_COURSE_LESSON_VIDE_INFO: String = "/api/Lesson/startLesson"
// 8.3 上传视频已观看时长
const val UPLOAD_VIDEO_WATCH_INFO: String = "/api/Lesson/saveLessonTime"

// 9. 课程
const val GET_HOME_COURSE_LIST: String = "/api/Course/getCourseList"
const val GET_MY_COURSE_LIST: String = "/api/Course/getMyCourseList"
const val GET_COURSE_DETAIL: String = "/api/Course/getCourseDetail"
// 9.1 课程资料列表
const val GET_COURSE_DETAIL_MATERIAL_LIST: String = "/api/Course/getCourseMaterialList"
const val COURSE_CATEGORY: String = "/api/Course/getCategoryTree"

// 10. 课室
const val GET_CLASSROOM_DETAIL: String = "/api/Classroom/getClassroomDetail"
const val GET_MY_CLASSROOM_LIST: String = "/api/Classroom/getMyClassroomList"

const val GET_HOME_INDEX: String = "/api/Index/getIndex"
// 11.个人中心
const val GET_LICENSE: String = "/api/uc/makeLicense"
/**
 * Starts with /Api, not /api like most paths here. Keep the case as written when editing, since
 * URL paths can be case-sensitive.
 */
const val MEDIA_POINT_UPLOAD: String = "/Api/Exercise/onlyDoneExercise"

const val USER_DELECT: String = "/api/uc/logoff"
const val TEACHER_LIST: String = "/api/Teacher/getTeacherList"
const val CHANGE_PASSWORD: String = "/api/uc/changePassword"
const val CHANGE_MOBILE: String = "/api/uc/changeMobile"
const val UPLOAD_IMG: String = "/api/uc/changeAvatar"
const val CHANGE_ACCOUNT: String = "/api/uc/changeAccount"
const val CHANGE_NICKNAME: String = "/api/uc/changeNickname"
const val CHANGE_USER_INFO: String = "/api/uc/changeProfile"

const val CHECK_APP_VERSION: String = "/api/app/checkVersion"

// 下单
const val CREAT_INDENT_ORDER: String = "/order/order/build"
// 订单列表
const val ORDER_LIST: String = "/order/order/orderList"
/**
 * Order paths sit under /order/order instead of /api, unlike the rest of this file.
 */
const val ORDER_CANCEL: String = "/order/order/cancel"
const val ORDER_DELETE: String = "/order/order/delete"
