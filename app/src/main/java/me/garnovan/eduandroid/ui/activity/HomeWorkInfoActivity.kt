/*
 * Loads one homework exam, shows its questions one at a time and sends every answer change to the
 * server as it happens. loadExercise posts the launch extras, and showExercise stores the examId,
 * the submitted and showAnalysis flags and the question list, then opens question 0. showQuestion
 * rebuilds the answer area for the question's type; every input path ends in markAnswer, or
 * uploadScore for voice questions, whose replies update the question object in place and refresh
 * the status line only if that question is still on screen. The answer sheet jumps between
 * questions and, before submission, submits the exam, after which the report screen takes over.
 */
package me.garnovan.eduandroid.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.bridge.task.*
import app.core.common.model.data.BlankJsonData
import app.core.common.model.data.ChoiceOption
import app.helper.initSpeechIfNeeded
import app.homework.adapter.SheetChoiceAdapter
import app.ui.binding.ActivityHomeWorkInfoBinding
import app.ui.binding.AnswerLayoutBinding
import app.ui.binding.AudioModeBinding
import app.ui.binding.ChoiceLayoutBinding
import app.ui.binding.SortLayoutBinding
import app.voice.command.VoiceControl
import app.xml.parser.parseXmlToJson
import com.allusiontech.ydt.R
import com.blankj.utilcode.util.BusUtils
import com.google.gson.reflect.TypeToken
import com.hjq.base.BaseDialog
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvaluator
import me.garnovan.eduandroid.action.StatusAction
import me.garnovan.eduandroid.aop.DebugLog
import me.garnovan.eduandroid.aop.Permissions
import me.garnovan.eduandroid.aop.SingleClick
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.*
import me.garnovan.eduandroid.http.response.ExerciseMark
import me.garnovan.eduandroid.http.response.HomeWorkExercise
import me.garnovan.eduandroid.http.response.HomeWorkQuestion
import me.garnovan.eduandroid.http.response.Sheet
import me.garnovan.eduandroid.widget.StatusLayout
import me.garnovan.eduandroid.widget.blank.BlankRootView
import okhttp3.Call

/**
 * 作业答题页: one question at a time. Each answer is marked at once; the answer sheet jumps to a
 * question and submits. A submitted homework opened with showAnalysis shows the results and the
 * analysis, and its wrong answers can be corrected.
 */
class HomeWorkInfoActivity : BaseActivity(), StatusAction, VoiceControl.OnPlayStateListener {

    /**
     * Bound in initView; getStatusLayout depends on it, so status calls must come after initView.
     */
    private lateinit var binding: ActivityHomeWorkInfoBinding
    /**
     * Refilled by showExercise. Server replies change these objects in place, so going back to a
     * question shows its latest answer.
     */
    private val questions = ArrayList<HomeWorkQuestion>()
    /**
     * Index of the question on screen; network callbacks compare against it before touching the
     * views.
     */
    private var position = 0
    /**
     * Taken from the server's reply, not the intent, because a startForTarget launch carries no
     * examId.
     */
    private var examId = ""
    /**
     * True when the server's studentHomeworkStatus is 1; it decides the top button's text, whether
     * the sheet can submit, and which questions are editable.
     */
    private var submitted = false
    /**
     * Needs both the intent's showAnalysis extra equal to TO_SHOW_ANALYSIS_YES and the server's
     * showResult equal to 1.
     */
    private var showAnalysis = false
    /**
     * The answer and analysis panel of the current question, replaced on each showQuestion.
     */
    private var answerBinding: AnswerLayoutBinding? = null
    /**
     * Inflated on the first question with audio and reused afterwards.
     */
    private var audioBinding: AudioModeBinding? = null
    private val player = VoiceControl.VoicePlayer(this)
    /**
     * Null until the first recording starts; cancelled on every question change and in onDestroy.
     */
    private var evaluator: SpeechEvaluator? = null

    override fun getLayoutId(): Int = R.layout.activity_home_work_info

    override fun getStatusLayout(): StatusLayout = binding.statusLayout

    override fun initView() {
        binding = ActivityHomeWorkInfoBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        setOnClickListener(binding.previousButton, binding.nextButton, binding.uploadRightButton,
            binding.watchAnswerLayout, binding.ratioLayout)
    }

    override fun initData() {
        loadExercise()
    }

    private fun loadExercise() {
        // Sends every launch extra; which of them are set depends on which start method opened the
        // screen.
        EasyHttp.post(this).api(
            HttpBaseApi(HOMEWORK_EXERCISE).params(
                "examId" to getString("examId"),
                "sourceId" to getString("sourceId"),
                "targetType" to getInt("targetType"),
                "targetId" to getString("targetId"),
                "moduleId" to getString("moduleId"),
                "onlyWrong" to getInt("onlyWrong")
            )
        ).request(object : HttpCallback<HttpData<HomeWorkExercise>>(this) {
            override fun onStart(call: Call?) {
                showLoading()
            }

            override fun onSucceed(result: HttpData<HomeWorkExercise>) {
                showExercise(result.data)
            }

            override fun onFail(e: Exception?) {
                // The retry reloads the whole exercise; super.onFail still runs the callback's
                // default failure handling.
                showError { loadExercise() }
                super.onFail(e)
            }
        })
    }

    private fun showExercise(data: HomeWorkExercise) {
        examId = data.examId
        submitted = data.studentHomeworkStatus == 1
        showAnalysis = getInt("showAnalysis") == TO_SHOW_ANALYSIS_YES && data.showResult == 1
        // The server decides the orientation per exam; anything but ORIENTATION_LAND gives
        // portrait.
        requestedOrientation = if (data.orientation == ORIENTATION_LAND) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding.titleBar.setTitle(data.name)
        binding.uploadRightButton.text = if (submitted) "答题卡" else "提交"
        questions.clear()
        // A null list from the server is treated as empty, which shows the empty state.
        questions.addAll(data.list.orEmpty())
        if (questions.isEmpty()) {
            showEmpty()
            return
        }
        showComplete()
        // The speech engine is prepared only when at least one question is a voice question.
        if (questions.any { it.type == HOMEWORK_TYPE_VOICE }) {
            initSpeechIfNeeded(this)
        }
        showQuestion(0)
    }

    private fun showQuestion(index: Int) {
        // Runs before position changes, so whatever happens on stopping still refers to the
        // question being left.
        stopAudio()
        evaluator?.cancel()
        position = index
        val q = questions[index]
        // A type missing from TYPE_NAMES shows an empty label.
        binding.typeText.text = TYPE_NAMES.getOrElse(q.type) { "" }
        showStatus(q)
        // For example the third of ten questions shows "3/10" followed by its title.
        binding.titleText.text = "${index + 1}/${questions.size}  ${q.title.orEmpty()}"
        binding.headerWebView.visibility = View.GONE
        showAudio(q)
        val layout = binding.editAnswerLayout
        // Clears the previous question's input views and its answer panel.
        layout.removeAllViews()
        when (q.type) {
            HOMEWORK_TYPE_SINGLE, HOMEWORK_TYPE_MULTI, HOMEWORK_TYPE_JUDGE -> showChoices(q)
            HOMEWORK_TYPE_INPUT, HOMEWORK_TYPE_SORT -> showBlanks(q)
            HOMEWORK_TYPE_LINE -> showLines(q)
            HOMEWORK_TYPE_VOICE -> showVoice(q)
        }
        // Inflated after the type-specific views, so the hidden answer panel sits below them until
        // watchAnswerLayout is tapped.
        answerBinding = AnswerLayoutBinding.inflate(layoutInflater, layout, true).apply {
            answerLayout.visibility = View.GONE
            myAnswerTitle.text = "我的答案：${answerText(q)}"
            correctAnswer.text = "正确答案：${keyTexts(q, q.rightAnswer.orEmpty())}"
            // The analysis is HTML loaded with no base URL.
            answerParsing.loadDataWithBaseURL(null, q.analysis.orEmpty(), "text/html", "utf-8", null)
        }
        binding.watchAnswerLayout.visibility = if (showAnalysis) View.VISIBLE else View.GONE
        // Previous is disabled on the first question and next on the last.
        binding.previousButton.isEnabled = index > 0
        binding.nextButton.isEnabled = index < questions.size - 1
        binding.scrollView.scrollTo(0, 0)
    }

    private fun showStatus(q: HomeWorkQuestion) {
        // Voice questions also show their server score once one is known.
        binding.statusText.text = STATUS_NAMES.getOrElse(q.answerStatus) { "" } +
                if (q.type == HOMEWORK_TYPE_VOICE && q.score != null) "  得分：${q.score}" else ""
    }

    /** A question may be answered until the homework is submitted; then only a wrong one, to correct it. */
    private fun editable(q: HomeWorkQuestion): Boolean =
        !submitted || (q.answerStatus == ANSWER_STATUS_ERROR && q.type != HOMEWORK_TYPE_VOICE)

    private fun showChoices(q: HomeWorkQuestion) {
        val choice = ChoiceLayoutBinding.inflate(layoutInflater, binding.editAnswerLayout, true)
        // There are eight option slots; a question with fewer hides the extra slots, and options
        // past the eighth are not shown.
        val views = listOf(choice.choiceOne, choice.choiceTwo, choice.choiceThree, choice.choiceFour,
            choice.choiceFive, choice.choiceSix, choice.choiceSeven, choice.choiceEight)
        val options = q.options.orEmpty()
        // The stored answer is a comma list of option keys; an empty answer gives an empty set.
        val selected = q.userAnswer.split(",").filter { it.isNotEmpty() }.toMutableSet()
        // The second row appears only when there are more than four options.
        choice.secondLayout.visibility = if (options.size > 4) View.VISIBLE else View.GONE
        views.forEachIndexed { i, view ->
            val option = options.getOrNull(i)
            if (option == null) {
                view.visibility = View.GONE
                return@forEachIndexed
            }
            view.text = if (q.type == HOMEWORK_TYPE_JUDGE) option.text else "${option.key}. ${option.text}"
            view.setOnClickListener {
                if (!editable(q)) return@setOnClickListener
                if (q.type == HOMEWORK_TYPE_MULTI) {
                    // remove returns false when the key was not picked, so a tap toggles it.
                    if (!selected.remove(option.key)) selected.add(option.key)
                } else {
                    // Single choice and true/false keep exactly one key.
                    selected.clear()
                    selected.add(option.key)
                }
                // Repaints every slot after each tap, since a single-choice tap can unpick another
                // slot.
                views.forEachIndexed { j, v -> select(v, options.getOrNull(j)?.key in selected) }
                // The answer follows option order, not tap order; with options A, B, C, tapping C
                // then A sends "A,C".
                markAnswer(q, options.map { it.key }.filter { it in selected }.joinToString(","))
            }
            select(view, option.key in selected)
        }
    }

    /** A choice shows a circle before its text: filled in when picked. */
    private fun select(view: TextView, selected: Boolean) {
        view.isSelected = selected
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (selected) R.drawable.shape_single_choice_check else R.drawable.shape_single_choice_uncheck, 0, 0, 0)
    }

    /** Fill-in picks words for the blanks in order; sort puts the options in order and answers with their keys. */
    private fun showBlanks(q: HomeWorkQuestion) {
        val blanks = SortLayoutBinding.inflate(layoutInflater, binding.editAnswerLayout, true).blankRootView
        val sort = q.type == HOMEWORK_TYPE_SORT
        val options = q.options.orEmpty()
        // For sort the options themselves, by text, are the pieces to arrange; fill-in uses the
        // question's separate choices list.
        val choices = if (sort) options.map { ChoiceOption(it.text) } else q.choices.orEmpty()
        // Stored sort keys become option texts, and keys matching no option are dropped.
        val answers = if (sort) q.userAnswer.split(",").mapNotNull { key -> options.find { it.key == key }?.let { ChoiceOption(it.text) } }
        else blankTexts(q.userAnswer).map { ChoiceOption(it) }
        blanks.setJsonData(BlankJsonData(answers, choices))
        blanks.setReadOnly(!editable(q))
        // The correct answers are shown only after submission, on questions that can no longer be
        // changed.
        blanks.setShowAnswer(submitted && !editable(q))
        blanks.setAnswerChangeListener(object : BlankRootView.OnAnswerChangeListener {
            override fun onAnswerChanged() {
                val picked = blanks.getAnswers()
                // Sort answers map each placed text back to the first option with that text and
                // send the keys; fill-in answers are sent as the JSON list of picked options.
                markAnswer(q, if (sort) picked.mapNotNull { c -> options.find { it.text == c.text }?.key }.joinToString(",")
                else GsonFactory.getSingletonGson().toJson(picked))
            }
        })
    }

    /**
     * Reads either a JSON array of options, when the answer starts with "[", or a plain comma
     * list; an empty answer gives an empty list.
     */
    private fun blankTexts(answer: String): List<String> =
        if (answer.startsWith("[")) GsonFactory.getSingletonGson().fromJson<List<ChoiceOption>>(answer,
            object : TypeToken<List<ChoiceOption>>() {}.type).map { it.text }
        else answer.split(",").filter { it.isNotEmpty() }

    /** Tap a left item, then the right one it goes with; the answer lists the pairs as "left-right". */
    private fun showLines(q: HomeWorkQuestion) {
        // Insertion order is kept, so the answer string lists pairs in the order their left items
        // were first matched.
        val pairs = LinkedHashMap<String, String>()
        // For example "A-2,B-1" gives A→2 and B→1; parts without exactly one dash are ignored.
        q.userAnswer.split(",").map { it.split("-") }.filter { it.size == 2 }.forEach { pairs[it[0]] = it[1] }
        val row = LinearLayout(this)
        val left = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val right = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        row.addView(left, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(right, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        binding.editAnswerLayout.addView(row)
        // The left key waiting for its right partner; cleared after each match.
        var picked: String? = null
        val leftViews = q.options.orEmpty().map { option ->
            val view = lineItem(left)
            view.setOnClickListener {
                if (!editable(q)) return@setOnClickListener
                picked = option.key
                // Highlights only the tapped left item.
                left.forEachChild { it.isSelected = it == view }
            }
            option to view
        }
        // Writes each left item's current partner after its text.
        fun refresh() = leftViews.forEach { (option, view) ->
            view.text = "${option.key}. ${option.text}" + (pairs[option.key]?.let { " — $it" } ?: "")
        }
        q.matches.orEmpty().forEach { match ->
            val view = lineItem(right)
            view.text = "${match.key}. ${match.text}"
            view.setOnClickListener {
                // Right items check nothing else, but do nothing until a left item is picked, and
                // picking one requires an editable question.
                val from = picked ?: return@setOnClickListener
                // A right item belongs to at most one left item; with A-2 set, picking B then
                // tapping 2 removes A's pair and the answer becomes "B-2".
                pairs.entries.removeAll { it.value == match.key }
                pairs[from] = match.key
                picked = null
                left.forEachChild { it.isSelected = false }
                refresh()
                markAnswer(q, pairs.entries.joinToString(",") { "${it.key}-${it.value}" })
            }
        }
        refresh()
    }

    private fun lineItem(column: LinearLayout): TextView {
        // Inflated without attaching, so the layout params set below are the ones used.
        val view = layoutInflater.inflate(R.layout.item_task_answer, column, false) as TextView
        // setMargins takes pixels, so these margins do not scale with screen density.
        column.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { setMargins(0, 8, 8, 8) })
        return view
    }

    private inline fun ViewGroup.forEachChild(action: (View) -> Unit) {
        for (i in 0 until childCount) action(getChildAt(i))
    }

    /** The student reads the text aloud; the evaluation's scores go to the server, which scores the answer. */
    private fun showVoice(q: HomeWorkQuestion) {
        val button = Button(this)
        button.text = "开始录音"
        button.isEnabled = editable(q)
        button.setOnClickListener {
            val recording = evaluator
            // A tap while evaluating stops the recording; otherwise it starts a new one.
            if (recording != null && recording.isEvaluating()) {
                recording.stopEvaluating()
                button.text = "开始录音"
            } else {
                startRecord(q, button)
            }
        }
        binding.editAnswerLayout.addView(button)
    }

    @Permissions(Manifest.permission.RECORD_AUDIO)
    private fun startRecord(q: HomeWorkQuestion, button: Button) {
        // Playback stops first so the question audio is not recorded along with the voice.
        stopAudio()
        val engine = SpeechEvaluator.createEvaluator(this, null)
        if (engine == null) {
            // The speech key has not come yet
            initSpeechIfNeeded(this)
            toast("语音评测正在准备，请稍后再试")
            return
        }
        evaluator = engine
        // Scores the question's title read aloud as an English sentence.
        engine.setParameter(SpeechConstant.LANGUAGE, "en_us")
        engine.setParameter(SpeechConstant.ISE_CATEGORY, "read_sentence")
        button.text = "停止录音"
        engine.startEvaluating(q.title.orEmpty(), null, object : EvaluatorListener {
            override fun onResult(result: EvaluatorResult, isLast: Boolean) {
                // Only the final result is parsed and uploaded.
                if (isLast) uploadScore(q, parseXmlToJson(result.resultString))
            }

            override fun onError(error: SpeechError) {
                // On an error the button returns to its start state and the engine's description
                // is shown.
                button.text = "开始录音"
                toast(error.errorDescription)
            }

            override fun onVolumeChanged(volume: Int, data: ByteArray?) {}
            override fun onBeginOfSpeech() {}
            override fun onEndOfSpeech() {
                button.text = "开始录音"
            }

            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {}
        })
    }

    /**
     * The server scores the uploaded evaluation; on success the question keeps that score, stores
     * the evaluation as its answer and becomes answered.
     */
    private fun uploadScore(q: HomeWorkQuestion, scores: String) {
        EasyHttp.post(this).api(
            HttpBaseApi(HOMEWORK_UPLOAD_VOICE_SCORE).params("examId" to examId, "exerciseId" to q.id, "score" to scores)
        ).request(object : HttpCallback<HttpData<ExerciseMark>>(this) {
            override fun onSucceed(result: HttpData<ExerciseMark>) {
                q.score = result.data.score
                q.userAnswer = scores
                q.answerStatus = ANSWER_STATUS_DONE
                // The status line is redrawn only if the student is still on this question.
                if (questions.getOrNull(position) == q) showStatus(q)
            }
        })
    }

    /**
     * Local state changes only after the server accepts the answer, and the reply's answerStatus
     * replaces the old one.
     */
    private fun markAnswer(q: HomeWorkQuestion, answer: String) {
        EasyHttp.post(this).api(
            HttpBaseApi(HOMEWORK_ITEM_DONE).params("examId" to examId, "exerciseId" to q.id, "answer" to answer)
        ).request(object : HttpCallback<HttpData<ExerciseMark>>(this) {
            override fun onSucceed(result: HttpData<ExerciseMark>) {
                q.userAnswer = answer
                q.answerStatus = result.data.answerStatus
                // Redraws status and "my answer" only when this question is still on screen.
                if (questions.getOrNull(position) == q) {
                    showStatus(q)
                    answerBinding?.myAnswerTitle?.text = "我的答案：${answerText(q)}"
                }
            }
        })
    }

    private fun answerText(q: HomeWorkQuestion): String = when (q.type) {
        HOMEWORK_TYPE_INPUT -> blankTexts(q.userAnswer).joinToString(",")
        // Voice questions show their score, or nothing before scoring.
        HOMEWORK_TYPE_VOICE -> q.score?.toString().orEmpty()
        else -> keyTexts(q, q.userAnswer)
    }

    /** True/false and sort answers are option keys; they show as the texts their options show. */
    private fun keyTexts(q: HomeWorkQuestion, answer: String): String =
        if (q.type != HOMEWORK_TYPE_JUDGE && q.type != HOMEWORK_TYPE_SORT) answer
        else answer.split(",").filter { it.isNotEmpty() }.joinToString(",") { key -> q.options.orEmpty().find { it.key == key }?.text ?: key }

    private fun showAudio(q: HomeWorkQuestion) {
        val audio = q.audio
        // A question without audio hides the player panel and clears the player's source.
        if (audio.isNullOrEmpty()) {
            binding.ratioLayout.visibility = View.GONE
            player.setSource(null, 0)
            return
        }
        binding.ratioLayout.visibility = View.VISIBLE
        if (audioBinding == null) {
            audioBinding = AudioModeBinding.inflate(layoutInflater, binding.ratioLayout, true)
        }
        // Resumes from the position recorded for this question.
        player.setSource(audio, q.recordPosition)
        // Sets the idle title for the newly shown audio.
        onPlayStateChanged(false)
    }

    override fun onPlayStateChanged(playing: Boolean) {
        audioBinding?.tvAudioTitle?.text = if (playing) "音频播放中" else "点击播放音频"
        // Every stop records the position reached.
        if (!playing) recordPosition()
    }

    /** Stopping the audio keeps where it stopped, here and on the server. */
    private fun stopAudio() {
        player.stop()
    }

    private fun recordPosition() {
        // Skips when there is no audio or the position has not moved, so repeated stops post
        // nothing new.
        val q = questions.getOrNull(position) ?: return
        if (q.audio.isNullOrEmpty() || q.recordPosition == player.getPosition()) return
        q.recordPosition = player.getPosition()
        // Sent with no owner for the callback, so its result is not shown to the student.
        EasyHttp.post(this).api(
            HttpBaseApi(HOMEWORK_RECORD).params("examId" to examId, "exerciseId" to q.id, "position" to q.recordPosition)
        ).request(object : HttpCallback<HttpData<Any>>(null) {})
    }

    /** The answer sheet: a tap jumps to the question; before submitting, its button submits. */
    @SingleClick
    fun showSheet() {
        val builder = BaseDialog.Builder<BaseDialog.Builder<*>>(this)
            .setContentView(R.layout.dialog_sheet_bottom)
            .setGravity(Gravity.BOTTOM)
        // as wide as the screen, so that the numbers stand five to a row
        builder.create().window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val list = builder.findViewById<RecyclerView>(R.id.rv_sheet_list)
        val enter = builder.findViewById<View>(R.id.btn_sheet_enter)
        val adapter = SheetChoiceAdapter(this)
        // Each cell gets the question's answer status and whether analysis is shown.
        adapter.setData(questions.map { Sheet(it.answerStatus, if (showAnalysis) 1 else 0) })
        adapter.setOnItemClickListener { _, _, index ->
            builder.dismiss()
            showQuestion(index)
        }
        list.layoutManager = GridLayoutManager(this, 5)
        list.adapter = adapter
        // Submission is offered only before the homework is submitted.
        enter.visibility = if (submitted) View.GONE else View.VISIBLE
        enter.setOnClickListener {
            builder.dismiss()
            submit()
        }
        builder.show()
    }

    private fun submit() {
        // On success other screens are told to refresh through the "homework_refresh" bus event,
        // the report opens and this screen closes.
        EasyHttp.post(this).api(HttpBaseApi(HOMEWORK_SUBMIT).params("examId" to examId))
            .request(object : HttpCallback<HttpData<Any>>(this) {
                override fun onSucceed(result: HttpData<Any>) {
                    BusUtils.post("homework_refresh")
                    HomeWorkReportActivity.start(this@HomeWorkInfoActivity, examId)
                    finish()
                }
            })
    }

    override fun onClick(view: View) {
        when (view) {
            // The position checks repeat the buttons' enabled state.
            binding.previousButton -> if (position > 0) showQuestion(position - 1)
            binding.nextButton -> if (position < questions.size - 1) showQuestion(position + 1)
            // The sheet opens only once questions have loaded.
            binding.uploadRightButton -> if (questions.isNotEmpty()) showSheet()
            // Toggles the current question's answer panel.
            binding.watchAnswerLayout -> answerBinding?.answerLayout?.let {
                it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            // Taps on the audio panel toggle playback.
            binding.ratioLayout -> if (player.isPlaying()) stopAudio() else player.play()
        }
    }

    override fun onPause() {
        // Leaving the screen stops playback, which also records the position.
        stopAudio()
        super.onPause()
    }

    override fun onDestroy() {
        // Stops any evaluation still running.
        evaluator?.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Labels for the type line; a type not listed shows nothing.
         */
        private val TYPE_NAMES = mapOf(HOMEWORK_TYPE_SINGLE to "单选题", HOMEWORK_TYPE_MULTI to "多选题",
            HOMEWORK_TYPE_INPUT to "填空题", HOMEWORK_TYPE_JUDGE to "判断题", HOMEWORK_TYPE_LINE to "连线题",
            HOMEWORK_TYPE_SORT to "排序题", HOMEWORK_TYPE_VOICE to "语音题")
        private val STATUS_NAMES = mapOf(ANSWER_STATUS_UNDO to "未作答", ANSWER_STATUS_DONE to "已作答",
            ANSWER_STATUS_RIGHT to "回答正确", ANSWER_STATUS_ERROR to "回答错误", ANSWER_STATUS_FIX_RIGHT to "订正正确")

        /** A submitted exam, with its analysis (showAnalysis 1) and only its wrong questions (onlyWrong 1) when asked. */
        @DebugLog
        fun start(context: Context, examId: String, showAnalysis: Int, onlyWrong: Int) {
            val intent = Intent(context, HomeWorkInfoActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("examId", examId)
            intent.putExtra("showAnalysis", showAnalysis)
            intent.putExtra("onlyWrong", onlyWrong)
            context.startActivity(intent)
        }

        /** A started exam. */
        @DebugLog
        fun start(context: Context, id: String) {
            // Opens with no analysis and every question included.
            start(context, id, TO_SHOW_ANALYSIS_NO, 0)
        }

        /** A homework not started yet: the server makes the student's exam from the homework. */
        @DebugLog
        fun startForTarget(context: Context, sourceId: String, targetType: Int, targetId: String, moduleId: String) {
            // No examId is sent; the exam id comes back in the server's reply.
            val intent = Intent(context, HomeWorkInfoActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("sourceId", sourceId)
            intent.putExtra("targetType", targetType)
            intent.putExtra("targetId", targetId)
            intent.putExtra("moduleId", moduleId)
            context.startActivity(intent)
        }
    }
}
