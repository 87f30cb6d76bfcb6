package app.bridge.task

/**
 * The flag pairs use 1 for yes and 0 for no.
 */
const val TO_MAKE_RIGHT_YES = 1; //需要订正
const val TO_MAKE_RIGHT_NO = 0; //不需要订正
const val TO_SHOW_ANALYSIS_YES = 1; //显示解析
const val TO_SHOW_ANALYSIS_NO = 0; //不显示解析
/**
 * Answer status runs from 0 to 4, from undone through graded; 4 marks a corrected answer judged
 * right.
 */
const val ANSWER_STATUS_UNDO = 0; //未做 答题状态
const val ANSWER_STATUS_DONE = 1; //已做未批改 答题状态
const val ANSWER_STATUS_RIGHT = 2; //批改正确 答题状态
const val ANSWER_STATUS_ERROR = 3; //批改错误 答题状态
const val ANSWER_STATUS_FIX_RIGHT = 4; //批改修改正确 答题状态
const val HOMEWORK_TYPE_SINGLE = 1; //单选题
const val HOMEWORK_TYPE_MULTI = 2; //多选题
const val HOMEWORK_TYPE_INPUT = 3; //填空题
const val HOMEWORK_TYPE_JUDGE = 4; //判断题
const val HOMEWORK_TYPE_LINE = 5; //连线题
const val HOMEWORK_TYPE_SORT = 6; //排序题
const val HOMEWORK_TYPE_VOICE = 7; //语音题
const val ORIENTATION_PORTRAIT = 0;//作业方向 竖屏
const val ORIENTATION_LAND = 1;//作业方向 横屏
