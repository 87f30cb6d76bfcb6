/*
 * Shows the homework report for one exam: the exam id is read from the launching intent, and two
 * separate POST requests then run. The report request shows the bottom action bar once a report
 * arrives. The sheet request fills a five-column answer-sheet grid and shows or hides the
 * wrong-answers button. Both buttons open HomeWorkInfoActivity with analysis shown, passing 0 or 1
 * as the last argument, and then close this screen.
 */
package me.garnovan.eduandroid.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.allusiontech.ydt.R
import com.blankj.utilcode.util.SizeUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.SingleClick
import app.base.BaseActivity
import app.bridge.task.TO_SHOW_ANALYSIS_YES
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.HomeWorkReport
import me.garnovan.eduandroid.http.response.HomeWorkSheet
import me.garnovan.eduandroid.http.response.Sheet
import app.homework.adapter.SheetAdapter
import me.garnovan.eduandroid.widget.SpaceItemDecoration
import okhttp3.Call

/**
 * 做题报告页
 */
class HomeWorkReportActivity : BaseActivity() {

    private val mRvReportSheet by lazy { findViewById<RecyclerView>(R.id.rv_report_sheet) }
    private val mLlReportBottom by lazy { findViewById<LinearLayout>(R.id.ll_report_bottom) }
    private val mBtnWatchJiexi by lazy { findViewById<Button>(R.id.btn_watch_jiexi) }
    private val mLavSplashLottie by lazy { findViewById<LottieAnimationView>(R.id.lav_splash_lottie)  }
    private val mBtnWatchWrong by lazy { findViewById<Button>(R.id.btn_watch_wrong) }
    /**
     * Set in initData before either request is built, so the request builders and click handlers
     * can read it; reading it earlier throws.
     */
    lateinit var mExamId : String

    override fun getLayoutId(): Int {
        return R.layout.activity_home_work_report
    }

    override fun initData() {
        // The key matches the extra written by start, so the screen expects to be launched through
        // that method.
        mExamId = getString("examId")

        // The two requests are independent and may finish in either order; only the report request
        // drives the loading dialog.
        loadReport()
        loadSheet()
    }

    override fun initView() {
        setTitle("做题报告")
        setOnClickListener(mBtnWatchJiexi,mBtnWatchWrong)
    }


    /**
     *   获取报告
     */
    private fun loadReport() {
        EasyHttp.post(this).api(
            HttpBaseApi("/api/Homework/getReport")
            .params("examId" to mExamId)
        ).request(object : HttpCallback<HttpData<HomeWorkReport>>(this) {
            // The dialog is hidden on both success and failure so it cannot stay up; a null result
            // leaves the bottom bar in its layout state.
            override fun onSucceed(result: HttpData<HomeWorkReport>?) {
                hideDialog()
                if(result != null){
                    showBottomBar(result.data)
                }
            }

            override fun onStart(call: Call?) {
                showDialog()
            }

            override fun onFail(e: java.lang.Exception?) {
                hideDialog()
            }
        })

    }

    /**
     *  获取答题卡
     */
    private fun loadSheet() {
        EasyHttp.post(this).api(
            HttpBaseApi("/api/Homework/getSheet")
                .params("examId" to mExamId)
        ).request(object : HttpCallback<HttpData<HomeWorkSheet>>(this) {
            override fun onSucceed(result: HttpData<HomeWorkSheet>) {
                // Only a value of exactly 1 shows the wrong-answers button; any other value hides
                // it.
                if(result.data.hasWrong == 1){
                    mBtnWatchWrong.setVisibility(View.VISIBLE)
                }else{
                    mBtnWatchWrong.setVisibility(View.GONE)
                }
                // Errors and start events of this request are ignored, so a failed sheet load
                // leaves the grid empty without feedback.
                setupSheets(result.data.sheet)

            }

            override fun onStart(call: Call?) {

            }

            override fun onFail(e: java.lang.Exception?) {

            }
        })
    }

    @SingleClick
    override fun onClick(view: View?) {
        // Views are matched by reference against the lazily found buttons.
        if(view == mBtnWatchJiexi){
            HomeWorkInfoActivity.start(this,mExamId,TO_SHOW_ANALYSIS_YES,0);
            // Finishing here means returning from the detail screen does not come back to this
            // report.
            finish()
        }else if(view == mBtnWatchWrong){
            HomeWorkInfoActivity.start(this,mExamId,TO_SHOW_ANALYSIS_YES,1);
            finish()
        }
    }


    private fun showBottomBar(data: HomeWorkReport?) {
        // The bar is only ever made visible here, never hidden again.
        if(data != null){
            mLlReportBottom.setVisibility(View.VISIBLE)
        }
    }

    private fun setupSheets(sheet: List<Sheet>?) {
        // Spacing is 10dp converted to pixels; each call adds another decoration, so this relies
        // on being run once per screen.
        mRvReportSheet.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(10f) ))
        mRvReportSheet.setLayoutManager(GridLayoutManager(this, 5))
        val adapter = SheetAdapter(this)
        adapter.setData(sheet)
        mRvReportSheet.setAdapter(adapter)
    }

    companion object{
        @DebugLog
        fun start(context: Context,examId : String){
            val intent = Intent(context, HomeWorkReportActivity::class.java)
            // A non-Activity context has no task to join, so a new task must be requested.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("examId",examId)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Cancelling only while it runs avoids touching an idle animation before the base class
        // tears down.
        if (mLavSplashLottie.isAnimating()) {
            mLavSplashLottie.cancelAnimation()
        }
        super.onDestroy()
    }
}
