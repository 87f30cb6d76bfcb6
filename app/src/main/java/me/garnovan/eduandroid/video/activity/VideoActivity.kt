/*
 * Plays one lesson's video or audio in a TextureView through DwMediaPlayer, with the course's
 * catalogue listed below the player. Control runs initData → load → play, which resets the player
 * and calls prepareAsync. The prepared listener then seeks to resumeAt, starts playback and starts
 * the 500 ms ticker. The ticker updates both progress bars and pauses at due media points until
 * MediaPointInfoActivity returns. The prepared flag gates seeks, taps and ticks; resumeAt carries
 * a position across a re-prepare after an error or a definition change, and watched time is posted
 * on pause, on completion and before a lesson switch.
 */
package me.garnovan.eduandroid.video.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.net.ConnectivityManager
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.homework.adapter.CourseVideoAdapter
import app.homework.adapter.startLesson
import app.ui.binding.VideoActivityBinding
import app.ui.binding.VideoBottomBinding
import app.video.action.TYPE_MP3
import app.video.dialog.OnDefinitionSelectedListener
import app.video.dialog.SCREEN_16_9
import app.video.dialog.SCREEN_4_3
import app.video.dialog.VideoDefinitionDialog
import app.video.dialog.SCREEN_AUTO
import app.video.dialog.SCREEN_FULL
import app.video.stats.DwMediaPlayer
import com.allusiontech.ydt.R
import com.hjq.base.BaseDialog
import com.hjq.base.action.AnimAction
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.SingleClick
import me.garnovan.eduandroid.app.AppApplication
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.GET_COURSE_DETAIL_LESSON_LIST
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.request.UPLOAD_VIDEO_WATCH_INFO
import me.garnovan.eduandroid.http.response.CourseVideoChapterItemBean
import me.garnovan.eduandroid.http.response.CourseVideoItemBean
import me.garnovan.eduandroid.http.response.CourseVideoUnitBean
import me.garnovan.eduandroid.http.response.LESSON_CHAPTER
import me.garnovan.eduandroid.http.response.LESSON_UNIT
import me.garnovan.eduandroid.http.response.LESSON_VIDEO
import me.garnovan.eduandroid.http.response.LessonNode
import me.garnovan.eduandroid.http.response.LessonVideoInfoBean
import me.garnovan.eduandroid.ui.activity.MediaPointInfoActivity
import me.garnovan.eduandroid.video.view.HotspotSeekBar
import java.util.TreeMap
import kotlin.math.abs
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Plays a lesson's media through DwMediaPlayer, with the course's lessons below it. Media points (the
 * lesson's homework items) pause playback for their exercise; the watched time goes to the server.
 */
class VideoActivity : BaseActivity() {

    companion object VideoLauncher {
        /**
         * Matched in onActivityResult to resume playback after a media point's exercise.
         */
        private const val REQUEST_MEDIA_POINT = 1
        /**
         * The two keys name the intent extras and also the request parameters of the catalogue and
         * watch-time posts.
         */
        private const val LESSON_ID = "lessonId"
        private const val COURSE_ID = "courseId"

        /** Opens the player on a lesson; flags are added to the intent's. */
        @DebugLog
        fun start(context: Context, type: Int, title: String, videoUrl: String, duration: Long,
                  lessonId: String, courseId: String, bean: LessonVideoInfoBean, flags: Int = 0) {
            val intent = Intent(context, VideoActivity::class.java)
                    .putExtra("type", type).putExtra("title", title).putExtra("videoUrl", videoUrl)
                    .putExtra("duration", duration).putExtra(LESSON_ID, lessonId).putExtra(COURSE_ID, courseId)
                    .putExtra("bean", bean).addFlags(flags)
            // Starting an activity from a non-activity context needs a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /** A lesson row of the catalogue, with the id that starts it. */
    private class LessonItem(title: String, time: String, val lessonId: String) :
            CourseVideoItemBean(LESSON_VIDEO, title, time)

    private lateinit var binding: VideoActivityBinding
    private lateinit var bottom: VideoBottomBinding
    private lateinit var adapter: CourseVideoAdapter
    /**
     * One player serves the activity's whole life: play resets it for each source and onDestroy
     * releases it.
     */
    private val player = DwMediaPlayer()
    private var videoUrl = ""
    private var lessonId = ""
    private var courseId = ""
    /**
     * True from the prepared callback until the next play or error; while it is false, taps,
     * seeks, ticks and watch-time saves do nothing.
     */
    private var prepared = false
    /**
     * Set once the user allows mobile data, so later plays in this activity skip the warning.
     */
    private var mobileAllowed = false
    private var fullScreen = false
    /**
     * The chosen speed, applied on every prepare and restored after a long press.
     */
    private var speed = 1.0f
    /**
     * 10 is the key of the single fallback definition offered by the definition dialog.
     */
    private var definition = 10

    /** Where playback goes on after the next prepare (a retry or another definition), in ms. */
    private var resumeAt = 0L

    /** The position of the last tick; the media points after it and up to the next are due. */
    private var lastPosition = 0L

    /**
     * Lazy so the AudioManager lookup inside runs after the activity is created, when system
     * services are available.
     */
    private val touch by lazy { TouchGestures() }

    private val ticker = object : Runnable {
        override fun run() {
            // Returning without reposting ends the loop; play, showError and onDestroy also remove
            // it.
            if (!prepared) return
            val position = player.currentPosition
            showProgress(position)
            if (player.isPlaying) {
                // Keys are in seconds and positions in ms. A point is due when it falls in
                // (lastPosition, position]: with lastPosition 9800 and position 10300, a point at
                // 10 s (10000 ms) fires, and the earliest point wins if several are in range.
                val point = AppApplication.getHomeWorkItemMap().keys
                        .filter { it * 1000L > lastPosition && it * 1000L <= position }.minOrNull()
                if (point != null) {
                    // Paused before the exercise opens; onActivityResult starts playback again.
                    player.pause()
                    showPlayState()
                    AppApplication.setCurrentPoint(point)
                    MediaPointInfoActivity.open(this@VideoActivity, point, REQUEST_MEDIA_POINT)
                }
            }
            // Updated on every tick, paused or not, so a point fires only once, as the position
            // first passes it.
            lastPosition = position
            // Reposting on the root view keeps the loop on the main thread.
            binding.root.postDelayed(this, 500)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_video

    override fun initView() {
        // Bound to the root of the inflated layout, the first child of the content frame.
        binding = VideoActivityBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        // The bottom controls live in the same hierarchy, so both bindings share one root.
        bottom = VideoBottomBinding.bind(binding.root)
        adapter = CourseVideoAdapter(this)
        binding.videoList.layoutManager = LinearLayoutManager(this)
        binding.videoList.adapter = adapter
        binding.videoTexture.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                // A new Surface wraps each available texture, and the player draws into it until
                // the texture is destroyed.
                player.setSurface(Surface(texture))
            }

            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                player.setSurface(null)
                // Returning true lets the texture be released, now that the player no longer holds
                // it.
                return true
            }

            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
        }
        // Starts in portrait, with the 16:9 player above the catalogue.
        showFullScreen(false)
    }

    override fun initListeners() {
        // Routed to onClick, which dispatches by view id.
        setOnClickListener(bottom.ivPlayPause, bottom.ivNextVideo, bottom.ivVideoFullScreen, bottom.tvVideoSelect,
                bottom.tvPlaySpeed, bottom.tvPlayDefinition, findViewById(R.id.tv_play_screen))
        adapter.setOnItemClickListener { _, _, position ->
            (adapter.getItem(position) as? LessonItem)?.let { startLesson(this, it.lessonId, courseId) }
        }
        val seekListener = object : HotspotSeekBar.OnSeekListener {
            override fun onSeekStart(seekBar: HotspotSeekBar) {}

            override fun onSeekEnd(seekBar: HotspotSeekBar, percent: Float) {
                // percent is taken as a fraction of the duration, e.g. 0.25 of 600000 ms seeks to
                // 150000 ms.
                seekTo((player.duration * percent).toLong())
            }
        }
        bottom.sbProgress.setOnSeekListener(seekListener)
        bottom.sbPortraitProgress.setOnSeekListener(seekListener)
        // Accepting the warning retries play, which now skips the mobile check.
        binding.networkPlayView.setOnAllowMobileNetworkListener {
            mobileAllowed = true
            play()
        }
        player.setOnPreparedListener {
            prepared = true
            binding.loadingLayout.visibility = View.GONE
            // The duration in seconds, as a float, for the hotspot bars.
            val seconds = player.duration / 1000f
            // A TreeMap keeps the hotspot titles in time order.
            val points = TreeMap<Int, String>()
            AppApplication.getHomeWorkItemMap().forEach { (time, item) -> points[time] = item.title }
            // When the duration is 0 or less, the bars get no hotspots.
            if (seconds > 0) {
                for (bar in listOf(bottom.sbProgress, bottom.sbPortraitProgress)) {
                    bar.setHotspots(points, seconds)
                    bar.setHotspotShown(points.isNotEmpty())
                }
            }
            player.setSpeed(speed)
            // resumeAt is consumed here and reset to 0, so a later prepare without a new target
            // starts at 0. lastPosition moves with it, so points before the resume point don't
            // fire.
            player.seekTo(resumeAt)
            lastPosition = resumeAt
            resumeAt = 0
            player.start()
            showPlayState()
            // Removing the ticker first keeps a single loop even if a prepare completes while a
            // tick is pending.
            binding.root.removeCallbacks(ticker)
            ticker.run()
        }
        player.setOnCompletionListener {
            // Shows the bar full, since the last tick may have fallen up to 500 ms short of the
            // end.
            showProgress(player.duration)
            saveWatchTime()
            showPlayState()
        }
        // The listener may be called off the main thread, so the error view goes through
        // runOnUiThread; true reports the error as handled.
        player.setOnErrorListener { _, _, _ ->
            runOnUiThread { showError() }
            true
        }
        player.setOnInfoListener { _, what, _ ->
            when (what) {
                IMediaPlayer.MEDIA_INFO_BUFFERING_START -> binding.loadingLayout.visibility = View.VISIBLE
                IMediaPlayer.MEDIA_INFO_BUFFERING_END -> binding.loadingLayout.visibility = View.GONE
            }
            false
        }
        // The buffered percent fills the secondary progress of both bars.
        player.setOnBufferingUpdateListener { _, percent ->
            bottom.sbProgress.setSecondaryProgress(percent)
            bottom.sbPortraitProgress.setSecondaryProgress(percent)
        }
        val gestures = GestureDetector(this, touch)
        // The listener consumes every event so the detector sees whole gestures. Lift and cancel
        // end a gesture here, because the detector has no callback for the end of a scroll or a
        // long press.
        binding.playVideoLayout.setOnTouchListener { _, event ->
            gestures.onTouchEvent(event)
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) endGesture()
            true
        }
    }

    override fun initData() {
        lessonId = getString(LESSON_ID)
        courseId = getString(COURSE_ID)
        // Plays the lesson from the launch extras while the catalogue loads alongside it.
        load(getInt("type"), getString("title"), getString("videoUrl"))
        EasyHttp.post(this).api(HttpBaseApi(GET_COURSE_DETAIL_LESSON_LIST).params(COURSE_ID to courseId))
                .request(object : HttpCallback<HttpData<List<LessonNode>>>(null) {
                    override fun onSucceed(result: HttpData<List<LessonNode>>) {
                        // Chapter and unit nodes become header rows, and every other node becomes
                        // a playable lesson row.
                        adapter.setData(result.data.map {
                            when (it.type) {
                                LESSON_CHAPTER -> CourseVideoChapterItemBean(it.title)
                                LESSON_UNIT -> CourseVideoUnitBean(it.title)
                                else -> LessonItem(it.title, it.time, it.lessonId)
                            }
                        }.toMutableList())
                        // Marked once the catalogue arrives, since playback may have started
                        // first.
                        markPlaying()
                    }
                })
    }

    /** Plays another lesson of the course here, once its watched time is saved. */
    fun playLesson(type: Int, title: String, videoUrl: String, duration: Long, lessonId: String, courseId: String) {
        // Saved before the ids change, so the time is posted against the lesson that was playing.
        saveWatchTime()
        this.lessonId = lessonId
        this.courseId = courseId
        // Keeps the intent's extras in step with the lesson now playing.
        intent.putExtra(LESSON_ID, lessonId).putExtra(COURSE_ID, courseId).putExtra("duration", duration)
        // Clears any position left by the previous lesson, so the new one starts at 0.
        resumeAt = 0
        load(type, title, videoUrl)
        markPlaying()
    }

    private fun load(type: Int, title: String, videoUrl: String) {
        this.videoUrl = videoUrl
        // Audio shows the title view over the player and hides the definition choice.
        val audio = type == TYPE_MP3
        binding.audioModeView.setTitle(title)
        binding.audioModeView.visibility = if (audio) View.VISIBLE else View.GONE
        bottom.tvPlayDefinition.visibility = if (audio) View.GONE else View.VISIBLE
        play()
    }

    /** Opens the lesson's media; the player sends it through the local DRM proxy where its rules say so. */
    private fun play() {
        // Cleared before the reset, so taps, seeks and the ticker leave the player alone until the
        // new source is prepared.
        prepared = false
        binding.root.removeCallbacks(ticker)
        binding.errorPlayView.visibility = View.GONE
        // On mobile data without consent, only the warning shows and nothing is prepared.
        if (!mobileAllowed && isMobileNetwork()) {
            binding.networkPlayView.showMobileWarning(player, fullScreen)
            return
        }
        binding.loadingLayout.visibility = View.VISIBLE
        try {
            player.resetPlayback()
            player.reset()
            // The source is opened through the local proxy, on the port the application holds.
            player.setProxyPort(AppApplication.getDrmServerPort())
            player.setLocalDataSource(videoUrl, this)
            player.prepareAsync()
        } catch (e: Exception) {
            showError()
        }
    }

    private fun isMobileNetwork(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the type is null, so being offline counts as not mobile.
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.type == ConnectivityManager.TYPE_MOBILE
    }

    private fun showError() {
        // The retry resumes at the further of a pending target and the last tick, e.g. a failure
        // at 95000 ms with no pending target resumes at 95000 ms.
        resumeAt = maxOf(resumeAt, lastPosition)
        prepared = false
        binding.loadingLayout.visibility = View.GONE
        binding.errorPlayView.show("视频播放出错了") { play() }
        showPlayState()
    }

    private fun seekTo(position: Long) {
        if (!prepared) return
        player.seekTo(position)
        lastPosition = position
        showProgress(position)
    }

    private fun showProgress(position: Long) {
        val duration = player.duration
        // max is at least 1, so an unknown duration of 0 still gives the bars a non-zero range.
        val max = maxOf(duration, 1L).toInt()
        bottom.sbProgress.setProgress(position.toInt(), max)
        bottom.sbPortraitProgress.setProgress(position.toInt(), max)
        bottom.tvCurrentTime.text = format(position)
        bottom.tvPortraitCurrentTime.text = format(position)
        bottom.tvVideoTime.text = format(duration)
        bottom.tvPortraitVideoTime.text = format(duration)
    }

    /**
     * Minutes are not capped at an hour: 3725000 ms shows as 62:05.
     */
    private fun format(millis: Long): String = String.format("%02d:%02d", millis / 60000, millis / 1000 % 60)

    private fun showPlayState() {
        bottom.ivPlayPause.setImageResource(if (player.isPlaying) R.drawable.video_pause_ic else R.drawable.video_play_ic)
    }

    private fun markPlaying() {
        // Only the row whose lesson id matches is marked; all other rows are cleared.
        adapter.getData()?.forEach { it.isPlaying = it is LessonItem && it.lessonId == lessonId }
        adapter.notifyDataSetChanged()
    }

    /** The furthest second reached goes to the server; it keeps the largest it was sent. */
    private fun saveWatchTime() {
        if (!prepared) return
        // The position is truncated to whole seconds: 95800 ms is sent as 95.
        EasyHttp.post(this).api(HttpBaseApi(UPLOAD_VIDEO_WATCH_INFO).params(COURSE_ID to courseId,
                LESSON_ID to lessonId, "time" to (player.currentPosition / 1000).toInt()))
                .request(object : HttpCallback<HttpData<Any>>(null) {})
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_play_pause -> {
                // A tap before prepare completes does nothing.
                if (!prepared) return
                if (player.isPlaying) player.pause() else player.start()
                showPlayState()
            }
            R.id.iv_next_video -> {
                // Only lesson rows count, in catalogue order; header rows are skipped.
                val lessons = adapter.getData()?.filterIsInstance<LessonItem>() ?: return
                // If the current lesson isn't in the list, indexOfFirst gives -1 and the first
                // lesson plays next. Past the last lesson, getOrNull gives null.
                val next = lessons.getOrNull(lessons.indexOfFirst { it.lessonId == lessonId } + 1)
                if (next == null) toast("已是最后一课") else startLesson(this, next.lessonId, courseId)
            }
            R.id.iv_video_full_screen -> showFullScreen(!fullScreen)
            // Leaving full screen brings the lesson list back.
            R.id.tv_video_select -> showFullScreen(false)
            // Each choice maps a view id to its speed, and the tapped view's label becomes the
            // button's text.
            R.id.tv_play_speed -> showChoices(R.layout.video_dialog_select_speed, mapOf(R.id.tv_zero_point_five to 0.5f,
                    R.id.tv_one_point_zero to 1.0f, R.id.tv_one_point_five to 1.5f, R.id.tv_two_point_zero to 2.0f)) { view, value ->
                speed = value
                player.setSpeed(value)
                bottom.tvPlaySpeed.text = view.text
            }
            R.id.tv_play_screen -> showChoices(R.layout.video_dialog_select_screen, mapOf(R.id.tv_screen_auto to SCREEN_AUTO,
                    R.id.tv_screen_full to SCREEN_FULL, R.id.tv_screen_16_9 to SCREEN_16_9, R.id.tv_screen_4_3 to SCREEN_4_3)) { _, mode ->
                showScreenMode(mode)
            }
            R.id.tv_play_definition -> VideoDefinitionDialog.Builder(this)
                    .withCurrentDefinition(definition)
                    .withSelectDefinition(object : OnDefinitionSelectedListener {
                        override fun onSelected(name: String, definition: Int) {
                            this@VideoActivity.definition = definition
                            bottom.tvPlayDefinition.text = name
                            // The current position is kept, the quality is set and play
                            // re-prepares; the prepared listener then seeks back to the kept
                            // position.
                            resumeAt = player.currentPosition
                            player.setPreferredQuality(definition)
                            play()
                        }
                    })
                    // Played from its URL, a lesson has the one original definition the player names 10.
                    .withDefinitions(player.qualityMap ?: mutableMapOf("原画质" to 10))
                    .show()
        }
    }

    /** A side dialog of choices: the tapped one's view and value go to the action. */
    private fun <T> showChoices(layoutId: Int, choices: Map<Int, T>, action: (TextView, T) -> Unit) {
        // The dialog slides in from the right and sits at the end edge.
        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(this)
                .setContentView(layoutId)
                .setAnimStyle(AnimAction.ANIM_RIGHT)
                .setGravity(Gravity.END)
        for ((id, value) in choices) {
            builder.setOnClickListener(id) { dialog, view ->
                dialog.dismiss()
                // Every choice view must be a TextView, since the action reads its text.
                action(view as TextView, value)
            }
        }
        builder.show()
    }

    /** The picture's size in the player: filling it, or at 16:9 or 4:3 as large as fits. */
    private fun showScreenMode(mode: Int) {
        val width = binding.playVideoLayout.width
        val height = binding.playVideoLayout.height
        val params = binding.videoTexture.layoutParams
        // Fits the ratio inside the player: in a 1080×600 player, 16:9 gives 1066×600 and 4:3
        // gives 800×600.
        if (mode == SCREEN_16_9 || mode == SCREEN_4_3) {
            val ratio = if (mode == SCREEN_16_9) 16f / 9 else 4f / 3
            params.width = minOf(width, (height * ratio).toInt())
            params.height = minOf(height, (width / ratio).toInt())
        } else {
            // Auto and full both fill the player.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.videoTexture.layoutParams = params
    }

    /** Full screen turns the screen to landscape and gives the player all of it, without the lesson list or the bar. */
    private fun showFullScreen(full: Boolean) {
        fullScreen = full
        if (full) supportActionBar?.hide() else supportActionBar?.show()
        // Sensor landscape lets either landscape side be up.
        requestedOrientation = if (full) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val params = binding.playVideoLayout.layoutParams as ConstraintLayout.LayoutParams
        // In portrait, a height of 0 with a 16:9 ratio sizes the player from its width; full
        // screen drops the ratio and fills the height.
        params.dimensionRatio = if (full) null else "16:9"
        params.height = if (full) ViewGroup.LayoutParams.MATCH_PARENT else 0
        binding.playVideoLayout.layoutParams = params
        binding.videoList.visibility = if (full) View.GONE else View.VISIBLE
        bottom.llPortraitProgress.visibility = if (full) View.GONE else View.VISIBLE
        // In portrait the landscape bar is INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        bottom.llLandscapeProgress.visibility = if (full) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Swipes on the player: sideways seeks, up and down on the left half sets the brightness and on the right
     * half the volume; a long press plays at double speed while held. Each shows its tip until the finger lifts.
     */
    private inner class TouchGestures : GestureDetector.SimpleOnGestureListener() {
        private val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        /**
         * Stays 0 until the first scroll of a touch fixes it: 1 seek, 2 brightness, 3 volume.
         */
        private var kind = 0
        private var startPosition = 0L
        private var startLight = 0.5f
        private var startVolume = 0
        /**
         * -1 means no seek is pending; endGesture applies any other value.
         */
        var seekTarget = -1L
        /**
         * Set while a long press holds double speed; endGesture clears it and restores the chosen
         * speed.
         */
        var held = false

        override fun onDown(e: MotionEvent): Boolean {
            // Each touch starts from the current position, brightness and volume, so a swipe
            // changes them relative to where they were.
            kind = 0
            seekTarget = -1
            startPosition = player.currentPosition
            // A negative window brightness means the system setting applies, so the swipe starts
            // from 0.5.
            startLight = window.attributes.screenBrightness.takeIf { it >= 0 } ?: 0.5f
            startVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            // A long press speeds up only a video that is playing.
            if (!player.isPlaying) return
            held = true
            player.setSpeed(2.0f)
            binding.touchSpeedLayout.visibility = View.VISIBLE
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val start = e1 ?: return false
            // Kept at least 1 so the fractions below never divide by zero before layout.
            val width = binding.playVideoLayout.width.coerceAtLeast(1)
            val height = binding.playVideoLayout.height.coerceAtLeast(1)
            // A mostly sideways swipe seeks; otherwise the half where the touch began picks
            // brightness or volume.
            if (kind == 0) kind = if (abs(distanceX) > abs(distanceY)) 1 else if (start.x < width / 2) 2 else 3
            // Upward is positive, scaled to the player's height: a 300 px swipe up in 600 px gives
            // 0.5.
            val dy = (start.y - e2.y) / height
            when (kind) {
                1 -> if (prepared) {
                    val duration = player.duration
                    // Seeks by the swiped share of the full duration: from 60000 ms, a 270 px
                    // swipe right in 1080 px of a 600000 ms video targets 210000 ms, kept between
                    // 0 and the duration.
                    seekTarget = (startPosition + (e2.x - start.x) / width * duration).toLong().coerceIn(0, duration)
                    binding.progressTipView.show(format(seekTarget), format(duration))
                }
                2 -> {
                    // Example: from 0.3, a half-height swipe up gives 0.8; the value stays within
                    // 0.01..1.
                    val light = (startLight + dy).coerceIn(0.01f, 1f)
                    window.attributes = window.attributes.apply { screenBrightness = light }
                    binding.lightTipView.show((light * 100).toInt())
                }
                3 -> {
                    val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    // Example: with max 15 and a start of 5, dy 0.4 gives 11.
                    val volume = (startVolume + dy * max).toInt().coerceIn(0, max)
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
                    // Shown as a percent of the maximum, e.g. 11 of 15 is 73.
                    binding.volumeTipView.show(volume * 100 / maxOf(max, 1))
                }
            }
            return true
        }
    }

    private fun endGesture() {
        // A seek swipe only previews its target; the seek happens when the finger lifts.
        if (touch.seekTarget >= 0) seekTo(touch.seekTarget)
        if (touch.held) {
            touch.held = false
            // Returns to the speed chosen in the speed dialog.
            player.setSpeed(speed)
        }
        binding.progressTipView.visibility = View.GONE
        binding.lightTipView.visibility = View.GONE
        binding.volumeTipView.visibility = View.GONE
        binding.touchSpeedLayout.visibility = View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from the exercise resumes playback, provided the player is still prepared.
        if (requestCode == REQUEST_MEDIA_POINT && prepared) {
            player.start()
            showPlayState()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first leaves full screen, and only then closes the screen.
        if (fullScreen) showFullScreen(false) else super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Watched time is posted each time the screen leaves the foreground, and then playback
        // stops.
        saveWatchTime()
        if (player.isPlaying) {
            player.pause()
            showPlayState()
        }
    }

    override fun onDestroy() {
        // The ticker is stopped before release, so no tick reads a released player.
        binding.root.removeCallbacks(ticker)
        player.release()
        super.onDestroy()
    }
}
