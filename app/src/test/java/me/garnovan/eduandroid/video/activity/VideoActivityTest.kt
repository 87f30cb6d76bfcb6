/*
 * Plays a seeded five-minute lesson in VideoActivity with the lesson support server started before
 * each test and stopped after it. lessonIntent reaches the player the way a user does, through the
 * course detail catalogue, and returns the intent that catalogue row started. Time is driven by
 * play: the assertions show that play(n) moves playback on by n seconds, and the click helper
 * always plays one second before its click. Those seconds must be counted in every expected
 * position. Tests cover the media point question, pausing, seeking, speed and definition, swipe
 * gestures, screen modes, moving to the next lesson, and a retry after a media failure.
 */
package me.garnovan.eduandroid.video.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.classroom.detail.DetailPagerAdapter
import com.allusiontech.ydt.R
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.ui.activity.CourseDetailActivity
import me.garnovan.eduandroid.ui.activity.MediaPointInfoActivity
import me.garnovan.eduandroid.video.view.HotspotSeekBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import server.StubServer
import testutil.CoursesSupport
import testutil.LessonsSupport
import testutil.LessonsSupport.play
import testutil.LessonsSupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {

    @Before
    fun start() {
        LessonsSupport.start()
    }

    @After
    fun stop() {
        LessonsSupport.stop()
    }

    /** The seeded free lesson 101 (5 minutes, a media point at 1:00) as its catalogue row opens it. */
    private fun lessonIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        CourseDetailActivity.start(app, "1")
        // The detail activity is built from the intent that CourseDetailActivity.start queued on
        // the application.
        val detail = Robolectric.buildActivity(CourseDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val pager = detail.findViewById<ViewPager>(R.id.vp_detail_pager)
        waitUntil { pager.adapter != null }
        // Page 1 is the catalogue; its fragment view may be null until created, hence the
        // null-safe wait.
        pager.currentItem = 1
        val catalogue = (pager.adapter as DetailPagerAdapter).getItem(1)
        waitUntil { catalogue.view?.findViewById<RecyclerView>(R.id.rv_list)?.let { CoursesSupport.rows(it) > 2 } == true }
        // Row 2 is the lesson row, so the wait asks for more than two rows.
        CoursesSupport.clickRow(catalogue.requireView().findViewById(R.id.rv_list), 2)
        var intent: Intent? = null
        // Started intents are taken one by one until the player's intent turns up, which skips any
        // other start queued in between.
        waitUntil {
            intent = shadowOf(app).nextStartedActivity
            intent?.component?.className == VideoActivity::class.java.name
        }
        // The lesson is opened only once the application's homework item map is filled.
        waitUntil { AppApplication.getHomeWorkItemMap().isNotEmpty() }
        return intent!!
    }

    private fun onWifi() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Without this call the connection is not Wi-Fi, and the lesson waits behind the mobile
        // data notice, as the first test relies on.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun Activity.click(id: Int) {
        play(1)
        findViewById<View>(id).performClick()
    }

    /** The shown position is that of the last half-second tick. */
    private fun assertAt(video: Activity, seconds: Int) {
        // The text is mm:ss; for example, "01:10" parses to 1 * 60 + 10 = 70.
        val (minutes, rest) = text(video, R.id.tv_portrait_current_time).split(":").map { it.toInt() }
        // The range accepts the expected second or the one before it, so assertAt(video, 60)
        // passes for "00:59" and "01:00".
        assertTrue("at ${minutes * 60 + rest}, not $seconds", minutes * 60 + rest in seconds - 1..seconds)
    }

    private fun playing(video: Activity) {
        // Playback counts as started when the loading layer is gone and the total time reads
        // "05:00".
        waitUntil { video.findViewById<View>(R.id.video_loading_layout).visibility == View.GONE &&
                text(video, R.id.tv_portrait_video_time) == "05:00" }
    }

    @Test
    fun aLessonPlaysToItsEndWithItsMediaPointAnsweredAndItsWatchTimeReachesTheServer() {
        val video = Robolectric.buildActivity(VideoActivity::class.java, lessonIntent()).setup().get()
        // On mobile data the lesson waits for leave to play.
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.net_play_view).visibility)
        // The click plays one second first, then leaves the mobile data notice.
        video.click(R.id.flow_play_button_port)
        playing(video)

        play(61)
        // At 61 seconds the media point at one minute has opened the question screen for a result.
        val opened = shadowOf(video).nextStartedActivityForResult
        assertEquals(MediaPointInfoActivity::class.java.name, opened.intent.component!!.className)
        play(5)
        // Five more seconds pass but the position stays at 60, so playback holds while the
        // question is open.
        assertAt(video, 60)

        val point = Robolectric.buildActivity(MediaPointInfoActivity::class.java, opened.intent).setup().get()
        assertEquals("字母 A 是元音吗？", text(point, R.id.tv_point_title))
        point.click(R.id.tv_point_commit)
        // Committing with no option checked only raises a toast.
        assertEquals("请先作答", ShadowToast.getTextOfLatestToast())
        val options = point.findViewById<RadioGroup>(R.id.rg_point_options)
        options.findViewWithTag<RadioButton>("B").isChecked = true
        point.click(R.id.tv_point_commit)
        waitUntil { point.findViewById<View>(R.id.tv_point_analysis).visibility == View.VISIBLE }
        assertTrue(text(point, R.id.tv_point_analysis).contains("正确答案：A"))
        // The first commit after answering shows the analysis; the second finishes with RESULT_OK.
        point.click(R.id.tv_point_commit)
        assertTrue(point.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(point).resultCode)

        // Returning the result resumes playback: 60 + 10 = 70, and 240 more reach the end at 300.
        shadowOf(video).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(point).resultIntent)
        play(10)
        assertAt(video, 70)
        play(240)
        assertAt(video, 300)
        // The lesson start request reports the recorded watch time; the wait ends when it equals
        // the full 300 seconds.
        waitUntil { LessonsSupport.post("/api/Lesson/startLesson", "courseId" to "1", "lessonId" to "101")["watchTime"].asInt == 300 }
    }

    @Test
    fun pauseSeekSpeedAndDefinitionChangePlayback() {
        onWifi()
        val video = Robolectric.buildActivity(VideoActivity::class.java, lessonIntent()).setup().get()
        playing(video)
        play(10)
        // 10 seconds plus the click's one gives 11, and that position holds through 5 paused
        // seconds.
        video.click(R.id.iv_play_pause)
        play(5)
        assertAt(video, 11)
        // The resume click's extra second falls while still paused, so 11 + 4 = 15.
        video.click(R.id.iv_play_pause)
        play(4)
        assertAt(video, 15)

        // Tapping the middle of the bar seeks to half the lesson.
        val bar = video.findViewById<View>(R.id.sb_portrait_progress)
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.width / 2f, bar.height / 2f, 0))
        }
        // A tap at half the bar's width seeks to half of 300 seconds, that is 150.
        assertAt(video, 150)
        // A drag that a parent takes over (a cancel) ends there, and the bar follows playback again.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.width / 2f, bar.height / 2f, 0))
        }

        // The click plays one second, to 151; at 2.0X, 10 seconds of play add 20, giving 171.
        video.click(R.id.tv_play_speed)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_two_point_zero).performClick()
        assertEquals("2.0X", text(video, R.id.tv_play_speed))
        play(10)
        assertAt(video, 171)
        // The bar's progress is in milliseconds, so dividing by 1000 must land on 170 or 171.
        assertTrue((bar as HotspotSeekBar).progress / 1000 in 170..171)

        video.click(R.id.tv_play_definition)
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_definition)
        play(1)
        rows.getChildAt(0).performClick()
        // Two played seconds, from the click and from play(1), move the position past 173 before
        // the definition switch reloads the stream.
        assertEquals("原画质", text(video, R.id.tv_play_definition))
        playing(video)
        // A zero-padded mm:ss string compares in time order, so this checks that the reload kept
        // the position near 02:55 or later.
        assertTrue(text(video, R.id.tv_portrait_current_time) >= "02:55")
    }

    /**
     * The gesture is a down, four moves each a quarter of the way, for example halfway at step 2,
     * then an up 50 ms after the down. whileMoved runs before the up, while tips are still shown.
     */
    private fun swipe(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float, whileMoved: () -> Unit) {
        val start = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, fromY, 0))
        for (step in 1..4) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4, 0))
        }
        whileMoved()
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, toX, toY, 0))
    }

    @Test
    fun swipesOnThePlayerSeekAndSetTheBrightnessAndTheVolumeShowingTheirTips() {
        onWifi()
        val video = Robolectric.buildActivity(VideoActivity::class.java, lessonIntent()).setup().get()
        playing(video)
        // Above the controls, which take the lower half of the player.
        val screen = video.findViewById<View>(R.id.rl_play_video)
        val (w, h) = screen.width.toFloat() to screen.height.toFloat()
        // A horizontal swipe over half the width in the upper part seeks to 150 seconds, and its
        // progress tip shows only during the drag.
        swipe(screen, w / 4, h / 4, w * 3 / 4, h / 4) {
            assertEquals(View.VISIBLE, video.findViewById<View>(R.id.video_progress_layout).visibility)
        }
        assertEquals(View.GONE, video.findViewById<View>(R.id.video_progress_layout).visibility)
        assertAt(video, 150)

        // An upward swipe on the left side sets the window brightness and shows its percentage
        // during the gesture.
        swipe(screen, w / 4, h * 0.4f, w / 4, 0f) {
            assertEquals("亮度 90%", text(video, R.id.tv_light))
        }
        assertEquals(0.9f, video.window.attributes.screenBrightness, 0.01f)

        val audio = video.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        // From zero, an upward swipe of 0.4 of the height on the right side raises the music
        // volume to 40% of its maximum, cut down to a whole step; a maximum of 15 gives 6.
        swipe(screen, w * 3 / 4, h * 0.4f, w * 3 / 4, 0f) {
            assertEquals(View.VISIBLE, video.findViewById<View>(R.id.video_volume_layout).visibility)
        }
        assertEquals((audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.4f).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun fullScreenTakesTheWholeScreenAndTheScreenModeSizesThePicture() {
        onWifi()
        val video = Robolectric.buildActivity(VideoActivity::class.java, lessonIntent()).setup().get()
        playing(video)
        video.click(R.id.tv_play_screen)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_screen_4_3).performClick()
        play(1)
        val picture = video.findViewById<View>(R.id.tv_video)
        // In 4:3 mode the width is four thirds of the height; a height of 300 gives a width of
        // 400.
        assertEquals(picture.height * 4 / 3, picture.width)

        video.click(R.id.iv_video_full_screen)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, video.requestedOrientation)
        assertEquals(View.GONE, video.findViewById<View>(R.id.rv_list).visibility)
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.ll_landscape_progress).visibility)
        // Back in landscape returns to portrait and shows the list again instead of finishing the
        // activity.
        video.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.requestedOrientation)
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.rv_list).visibility)
        assertTrue(!video.isFinishing)
    }

    @Test
    fun theNextLessonPlaysHereAndAnMp3LessonPlaysInAudioMode() {
        onWifi()
        val video = Robolectric.buildActivity(VideoActivity::class.java, lessonIntent()).setup().get()
        playing(video)
        // The 20 played seconds plus the click's one give the 21 seconds of watch time checked for
        // lesson 101.
        play(20)
        assertEquals(View.GONE, video.findViewById<View>(R.id.video_audio_mode_layout).visibility)
        video.click(R.id.iv_next_video)
        waitUntil { video.findViewById<View>(R.id.video_audio_mode_layout).visibility == View.VISIBLE }
        assertEquals("元音跟读练习", text(video, R.id.tv_audio_title))
        // The next lesson is an MP3, so audio mode is shown and the definition choice is hidden.
        assertEquals(View.GONE, video.findViewById<View>(R.id.tv_play_definition).visibility)
        waitUntil { video.findViewById<View>(R.id.video_loading_layout).visibility == View.GONE &&
                text(video, R.id.tv_portrait_video_time) == "02:00" }
        play(10)
        assertAt(video, 10)
        waitUntil { LessonsSupport.post("/api/Lesson/startLesson", "courseId" to "1", "lessonId" to "101")["watchTime"].asInt == 21 }

        video.click(R.id.iv_next_video)
        // There is no lesson after this one, so only a toast appears.
        assertEquals("已是最后一课", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLessonWhoseMediaFailsShowsTheErrorAndRetryPlaysIt() {
        onWifi()
        val intent = lessonIntent()
        val port = intent.getStringExtra("videoUrl")!!.substringAfterLast(':').substringBefore('/').toInt()
        // With the server stopped, loading the media fails and the error layer shows.
        StubServer.stop()
        val video = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        waitUntil { video.findViewById<View>(R.id.er_play_view).visibility == View.VISIBLE }

        // Restarting on the same port makes the lesson's URL valid again, so the retry can play
        // it.
        LessonsSupport.start(port)
        video.click(R.id.video_error_retry)
        playing(video)
        assertEquals(View.GONE, video.findViewById<View>(R.id.er_play_view).visibility)
    }
}
