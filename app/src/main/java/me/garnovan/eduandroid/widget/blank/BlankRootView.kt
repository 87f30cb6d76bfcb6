/*
 * Shows a fill-in-the-blank view above a flow of option buttons and links the two. Tapping a
 * button hands its option to the blank view, and clearing a blank re-enables that button.
 * setJsonData builds the buttons from the choices and then has the blank view fill its blanks,
 * finding buttons through flowMap by text. Clicks do nothing until setReadOnly(false), because
 * enableClick starts false. The listener hears of each accepted selection and each cleared blank.
 */
package me.garnovan.eduandroid.widget.blank

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.allusiontech.ydt.R
import app.core.common.model.data.BlankJsonData
import app.core.common.model.data.ChoiceOption

class BlankRootView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, BlankView.OnBlankChangeListener {
    private val flow: FlowLayout
    private val blankView: BlankView
    // Option views keyed by their text
    private val flowMap: HashMap<String, View>
    private var onAnswerChange: OnAnswerChangeListener? = null
    private var enableClick: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun addOptionView(layoutParams: MarginLayoutParams, choice: ChoiceOption, answers: List<String>?) {
        val itemView = inflate(context, R.layout.item_task_answer, null)
        val btn =
            itemView.findViewById<TextView>(R.id.mTvKey)
        btn.setOnClickListener(this)
        btn.text = choice.text
        btn.tag = choice
        // A button is enabled unless its text is already an answer, so answers ["cat"] disables
        // the "cat" button; with null answers every button is enabled.
        btn.isEnabled = answers == null || !answers.contains(choice.text)
        flow.addView(itemView, layoutParams)
        // Options with the same text overwrite each other, so only the last such view can be found
        // by text.
        flowMap[choice.text.toString()] = itemView
    }

    private fun renderOptions(jsonData: BlankJsonData?) {
        flow.removeAllViews()
        // All buttons share one params object with 15dp right and top margins.
        val layoutParams = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.rightMargin = resources.getDimension(R.dimen.public_dp_15).toInt()
        layoutParams.topMargin = resources.getDimension(R.dimen.public_dp_15).toInt()
        val answers = jsonData?.answers?.map { it.text.toString() }
        jsonData?.choices?.forEach {
            addOptionView(
                layoutParams,
                it,
                answers
            )
        }
    }

    private fun loadAnswers(jsonData: BlankJsonData?) {
        blankView.fillBlanks(jsonData, flowMap)
    }

    /**
     * Empties the map and the blank view's results, but the option views and their enabled state
     * stay as they are.
     */
    fun clearAnswers() {
        flowMap.clear()
        blankView.answerResult.clear()
        blankView.answerRecords.clear()
    }

    fun getAnswers(): List<ChoiceOption> {
        return blankView.answerResult
    }

    fun getOnAnswerChange(): OnAnswerChangeListener? {
        return onAnswerChange
    }

    fun setShowAnswer(isShowAnswer: Boolean) {
        blankView.isShowAnswer = isShowAnswer
    }

    fun setReadOnly(isReadOnly: Boolean) {
        enableClick = !isReadOnly
        blankView.setInteractive(!isReadOnly)
    }

    fun setOnAnswerChange(l: OnAnswerChangeListener?) {
        onAnswerChange = l
    }

    fun setAnswerChangeListener(l: OnAnswerChangeListener?) {
        onAnswerChange = l
    }

    fun setJsonData(jsonData: BlankJsonData?) {
        renderOptions(jsonData)
        loadAnswers(jsonData)
    }

    override fun onClick(v: View) {
        if (!enableClick) return
        if (v.id == R.id.mTvKey) {
            val choice = v.tag as ChoiceOption?
            if (choice != null) {
                // The button is disabled only when the blank view accepts the option, so it cannot
                // be placed twice until its blank is cleared.
                if (blankView.selectOption(choice, v)) {
                    onAnswerChange?.onAnswerChanged()
                    v.isEnabled = false
                }
            }
        }
    }

    override fun onBlankCleared(itemView: View?) {
        // A null view means there is no button to restore, so the listener is not told.
        if (itemView != null) {
            onAnswerChange?.onAnswerChanged()
            itemView.isEnabled = true
        }
    }

    interface OnAnswerChangeListener {
        fun onAnswerChanged()
    }

    init {
        // Passing this view as root attaches the inflated children directly to it.
        val view: View = LayoutInflater.from(context).inflate(R.layout.blank_root_view, this)
        flow = view.findViewById(R.id.flow)
        blankView = view.findViewById(R.id.blankView)
        blankView.setOnBlankChangeListener(this)
        flowMap = HashMap()
    }
}
