/*
 * Runs one in-video exercise. open starts the screen for a result. initData looks up the exercise
 * by its point time in AppApplication's map and builds one radio button per option, and the commit
 * button sends the chosen key through save. The server's PointResult decides what comes next. A
 * right answer calls share at once, while a wrong one is stored in result and shown, and the next
 * commit passes it to share. share is the single exit, returning exerciseId, pointTime and
 * answerStatus to the caller.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.base.BaseActivity
import app.bridge.task.ANSWER_STATUS_RIGHT
import com.allusiontech.ydt.R
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.SingleClick
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.request.MEDIA_POINT_UPLOAD
import me.garnovan.eduandroid.http.response.HomeWorkItem

/**
 * The exercise of a media point, opened by the video screen when playback reaches it: the answer goes to
 * the server, a wrong one shows the right answer and its analysis, and the video screen gets the outcome.
 */
class MediaPointInfoActivity : BaseActivity() {

    companion object {
        private const val POINT_TIME = "pointTime"
        private const val LESSON_ID = "lessonId"
        private const val COURSE_ID = "courseId"

        /** Opens the exercise due at pointTime, for the lesson of the calling screen; the outcome comes back to it. */
        @DebugLog
        fun open(context: Context, pointTime: Int, requestCode: Int) {
            // context must be an Activity whose own intent carries the lesson and course ids. They
            // are copied across so that save can send them.
            val caller = (context as Activity).intent
            val intent = Intent(context, MediaPointInfoActivity::class.java).putExtra(POINT_TIME, pointTime)
                    .putExtra(LESSON_ID, caller.getStringExtra(LESSON_ID))
                    .putExtra(COURSE_ID, caller.getStringExtra(COURSE_ID))
            context.startActivityForResult(intent, requestCode)
        }

        /** Sends the answer; a right one goes back at once, a wrong one shows the right answer first. */
        @DebugLog
        fun save(context: Context, exerciseId: String, pointTime: Int, answer: String, courseId: String, lessonId: String) {
            // Casts back to this screen, so save works only when called from a
            // MediaPointInfoActivity. A wrong answer is shown on that same instance.
            val activity = context as MediaPointInfoActivity
            EasyHttp.post(activity).api(HttpBaseApi(MEDIA_POINT_UPLOAD).params("courseId" to courseId,
                    "lessonId" to lessonId, "exerciseId" to exerciseId, "answer" to answer))
                    .request(object : HttpCallback<HttpData<PointResult>>(activity) {
                        override fun onSucceed(result: HttpData<PointResult>) {
                            val outcome = result.data
                            if (outcome.answerStatus == ANSWER_STATUS_RIGHT) {
                                share(activity, exerciseId, pointTime, outcome.answerStatus)
                            } else {
                                activity.showResult(outcome)
                            }
                        }
                    })
        }

        /** Hands the answered point back to the video screen and closes. */
        @DebugLog
        fun share(context: Context, exerciseId: String, pointTime: Int, answerStatus: Int) {
            val activity = context as Activity
            // The point time goes back under the key open used, so the caller can tell which point
            // was answered.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("exerciseId", exerciseId)
                    .putExtra(POINT_TIME, pointTime).putExtra("answerStatus", answerStatus))
            activity.finish()
        }
    }

    /** The server's verdict: answerStatus 2 right, 3 wrong. */
    class PointResult(val answerStatus: Int, val rightAnswer: String?, val analysis: String?)

    private lateinit var item: HomeWorkItem
    /**
     * null until a wrong answer is shown. Once it is set, the commit button stops sending and
     * returns the stored outcome instead.
     */
    private var result: PointResult? = null
    private val mTvTitle: TextView by lazy { findViewById(R.id.tv_point_title) }
    private val mRgOptions: RadioGroup by lazy { findViewById(R.id.rg_point_options) }
    private val mTvAnalysis: TextView by lazy { findViewById(R.id.tv_point_analysis) }
    private val mTvCommit: TextView by lazy { findViewById(R.id.tv_point_commit) }

    override fun getLayoutId(): Int = R.layout.activity_media_point_info

    override fun initListeners() {
        setOnClickListener(mTvCommit)
    }

    override fun initData() {
        // A missing extra reads as -1. When no exercise is stored for the point time, the screen
        // closes without setting a result.
        val point = AppApplication.getHomeWorkItemMap()[getInt(POINT_TIME, -1)]
        if (point == null) {
            finish()
            return
        }
        item = point
        mTvTitle.text = point.title
        point.options?.forEach { option ->
            mRgOptions.addView(RadioButton(this).apply {
                // Each button needs its own id for RadioGroup to track the checked one. The option
                // key goes into the tag and later becomes the answer.
                id = View.generateViewId()
                // For example, an option with key A and text Paris reads "A. Paris".
                text = "${option.key}. ${option.text}"
                tag = option.key
            })
        }
    }

    @SingleClick
    override fun onClick(view: View) {
        onViewClick()
    }

    /** Sends the chosen answer, or once a wrong one is shown, goes back to the video. */
    fun onViewClick() {
        val shown = result
        if (shown != null) {
            share(this, item.id, item.pointTime, shown.answerStatus)
            return
        }
        // With nothing checked, findViewById gets no matching id and returns null, and the user is
        // asked to answer first.
        val chosen = mRgOptions.findViewById<RadioButton>(mRgOptions.checkedRadioButtonId)
        if (chosen == null) {
            toast("请先作答")
            return
        }
        // The course and lesson ids are read back by the keys open stored.
        save(this, item.id, item.pointTime, chosen.tag as String, getString(COURSE_ID), getString(LESSON_ID))
    }

    private fun showResult(outcome: PointResult) {
        // Storing the outcome switches the next commit from sending to returning.
        result = outcome
        mTvAnalysis.text = "回答错误，正确答案：${outcome.rightAnswer}\n${outcome.analysis}"
        mTvAnalysis.visibility = View.VISIBLE
        mTvCommit.text = "继续观看"
    }
}
