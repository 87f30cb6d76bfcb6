/*
 * Works through one homework of seven questions on the answer screen, against the server set up by
 * HomeworkSupport. Each question type is answered by tapping option text, then the sheet submits
 * the homework and the report, analysis and wrong-only views are checked. A second test plays the
 * listening audio and records a synthetic voice answer, then reads the stored exercise back from
 * the server. Each tap is followed by settle before any assertion reads the status.
 */
package me.garnovan.eduandroid.ui.activity

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.homework.adapter.SheetAdapter
import com.allusiontech.ydt.R
import com.iflytek.cloud.SpeechUtility
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import server.StubServer
import testutil.HomeworkSupport
import testutil.HomeworkSupport.launched
import testutil.HomeworkSupport.settle

@RunWith(RobolectricTestRunner::class)
class HomeWorkInfoActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = HomeworkSupport.start()

    @After
    fun tearDown() = StubServer.stop()

    private fun HomeWorkInfoActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun HomeWorkInfoActivity.next() = findViewById<View>(R.id.btn_next).performClick()

    /** Taps the enabled answer view showing exactly this text and waits for its mark. */
    private fun HomeWorkInfoActivity.tap(text: String) {
        // Searches depth-first under the answer area and skips disabled views, so a locked option
        // never matches. The !! fails the test when no view shows the text.
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text && view.isEnabled -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        find(findViewById(R.id.ll_edit_answer))!!.performClick()
        settle()
    }

    private fun openHomework(): HomeWorkInfoActivity {
        // as HomeWorkListFragment opens a homework not started yet
        HomeWorkInfoActivity.startForTarget(app, "1", 1, "1", "1")
        return launched(HomeWorkInfoActivity::class.java)
    }

    @Test
    fun eachTypeIsMarked_theReportShowsTheGradedSheet_andWrongOnlyHoldsTheWrongOnes() {
        val info = openHomework()
        assertEquals("单选题", info.text(R.id.tv_homework_type))
        info.tap("B. C") // wrong on purpose: the key is C
        assertEquals("已作答", info.text(R.id.tv_homework_status))
        info.next(); info.tap("A. A")
        info.tap("A. A") // unticked again: the cleared answer is sent, and the server holds none
        assertEquals("未作答", info.text(R.id.tv_homework_status))
        info.tap("A. A"); info.tap("C. I")
        info.next(); info.tap("a"); info.tap("e")
        info.next(); info.tap("正确")
        // A matching pair is made by tapping a left item and then its right item. The status reads
        // answered only after both pairs are set.
        info.next(); info.tap("1. dog"); info.tap("b. 狗"); info.tap("2. cat"); info.tap("a. 猫")
        assertEquals("已作答", info.text(R.id.tv_homework_status))
        // The sort question takes the order of the taps, here a, b, c, which the analysis later
        // shows as the correct answer.
        info.next(); info.tap("a"); info.tap("b"); info.tap("c")
        // the voice question stays unanswered; the sheet's button submits
        info.findViewById<View>(R.id.btn_upload_make_right).performClick()
        // The submit button opens a dialog, and that dialog's confirm button sends the sheet.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sheet_enter).performClick()
        settle()

        val report = launched(HomeWorkReportActivity::class.java)
        val sheet = report.findViewById<RecyclerView>(R.id.rv_report_sheet).adapter as SheetAdapter
        // Status 3 falls on the first question, answered wrong, and on the unanswered voice
        // question; the five correct answers carry 2.
        assertEquals(listOf(3, 2, 2, 2, 2, 2, 3), sheet.getData().map { it.status })
        report.findViewById<View>(R.id.btn_watch_jiexi).performClick()
        val analysis = launched(HomeWorkInfoActivity::class.java)
        repeat(3) { analysis.next() } // true/false and sort answers show in the options' words
        assertEquals("我的答案：正确", analysis.text(R.id.tv_my_answer_title))
        repeat(2) { analysis.next() }
        assertEquals("正确答案：a,b,c", analysis.text(R.id.tv_correct_answer))
        assertEquals(View.VISIBLE, report.findViewById<View>(R.id.btn_watch_wrong).visibility)
        report.findViewById<View>(R.id.btn_watch_wrong).performClick()

        val wrong = launched(HomeWorkInfoActivity::class.java)
        // Only the two status-3 questions remain, so the counter reads 1/2 and the single-choice
        // question comes first.
        assertEquals("1/2  下列哪个是元音字母？", wrong.text(R.id.tv_title))
        assertEquals("回答错误", wrong.text(R.id.tv_homework_status))
        wrong.tap("C. E") // a wrong answer may be corrected after submitting
        assertEquals("订正正确", wrong.text(R.id.tv_homework_status))
        wrong.next()
        assertEquals("语音题", wrong.text(R.id.tv_homework_type))
        assertTrue(wrong.text(R.id.tv_title).startsWith("2/2"))
    }

    @Test
    fun voiceAnswerIsScored_andTheListeningPositionIsKept() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Every media file reports a 120 second duration with no preparation delay, so playback
        // can run three seconds in.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(120_000, 0) }
        // the microphone hears a loud square wave
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Fills the buffer with 16-bit little-endian samples: ten at +8000, then ten at -8000,
            // a 20-sample period. For example, +8000 is 0x1F40, written as bytes 0x40 then 0x1F.
            // It reports the whole requested size as read.
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                for (i in 0 until size / 2) {
                    val v = if (i % 20 < 10) 8000 else -8000
                    data[offset + 2 * i] = v.toByte()
                    data[offset + 2 * i + 1] = (v shr 8).toByte()
                }
                return size
            }
        })
        val info = openHomework()
        // Six nexts from the first question reach the seventh, the voice question.
        repeat(6) { info.next() }
        assertEquals("语音题", info.text(R.id.tv_homework_type))

        val audio = info.findViewById<View>(R.id.ratio_layout)
        audio.performClick()
        // Three seconds of playback pass, then the second tap pauses it; the position the server
        // keeps must be at least 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("音频播放中", info.text(R.id.tv_audio_title))
        audio.performClick()
        settle()

        // Recording needs the speech engine's utility to exist, so the tap waits for it.
        HomeworkSupport.waitUntil { SpeechUtility.getUtility() != null }
        info.tap("开始录音")
        HomeworkSupport.waitUntil { info.text(R.id.tv_homework_status).contains("得分") }
        settle()

        // Reads the stored exercise list back over the API; index 6 is the voice question.
        val voice = HomeworkSupport.post("/api/Homework/getHomeworkExercise", "sourceId" to "1")["list"].asJsonArray[6].asJsonObject
        assertTrue(voice["recordPosition"].asInt >= 3000)
        assertTrue(voice["score"].asFloat >= 60)
        // The status line must show the same score the server stored.
        assertEquals("已作答  得分：${voice["score"].asFloat}", info.text(R.id.tv_homework_status))
    }
}
