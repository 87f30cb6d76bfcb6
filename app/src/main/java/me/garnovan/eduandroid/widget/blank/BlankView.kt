/*
 * A flow of bordered blanks whose texts mirror two parallel lists: answerResult holds the picked
 * options in blank order, and answerRecords holds the option views that supplied them. fillBlanks
 * rebuilds the blanks from a question's choices and saved answers, selectOption appends to both
 * lists, and a tap on a blank removes one entry from each. Every change ends in refreshBlanks,
 * which redraws all texts and the selected state from the lists. The listener hears only removals,
 * so the view that picked the option can offer it again.
 */
package me.garnovan.eduandroid.widget.blank

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.core.common.model.data.BlankJsonData
import app.core.common.model.data.ChoiceOption

/**
 * The answer row of a sort question: one blank per choice, filled in the order options are picked.
 * Tapping a filled blank (while interactive and not showing the answer) empties it, the later answers move
 * up one blank, and the listener gets the option view that filled it so that option can be picked again.
 */
class BlankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlowLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /** The picked options, in blank order. */
    val answerResult: MutableList<ChoiceOption> = ArrayList()

    /** The option view behind each entry of [answerResult] (null when no view is known for it). */
    val answerRecords: MutableList<View?> = ArrayList()

    /** In answer mode the blanks are shown selected and cannot be emptied. */
    var isShowAnswer: Boolean = false
        set(value) {
            field = value
            refreshBlanks()
        }

    /**
     * Off by default, so selectOption and taps on blanks do nothing until setInteractive(true) is
     * called.
     */
    private var interactive = false
    /**
     * The number of blanks built by the last fillBlanks call, and the cap on how many answers the
     * lists may hold.
     */
    private var blankCount = 0
    private var onBlankChangeListener: OnBlankChangeListener? = null

    fun setInteractive(interactive: Boolean) {
        this.interactive = interactive
    }

    fun setOnBlankChangeListener(l: OnBlankChangeListener?) {
        onBlankChangeListener = l
    }

    /**
     * Makes one blank per choice and fills them with the saved answers, each tied to its option view found
     * by text in [optionViews].
     */
    fun fillBlanks(jsonData: BlankJsonData?, optionViews: HashMap<String, View>) {
        // A null question or null choices gives zero blanks, so every later selectOption returns
        // false.
        blankCount = jsonData?.choices?.size ?: 0
        answerResult.clear()
        answerRecords.clear()
        // Saved answers beyond the blank count are dropped: with 3 choices and 5 saved answers,
        // only the first 3 are kept.
        jsonData?.answers?.take(blankCount)?.forEach {
            answerResult.add(it)
            // Matched by the option's text. An answer with no view under that text gets a null
            // entry, which keeps both lists the same length.
            answerRecords.add(optionViews[it.text.toString()])
        }
        removeAllViews()
        val margin = dp(5f)
        for (i in 0 until blankCount) {
            val blank = TextView(context)
            blank.gravity = Gravity.CENTER
            blank.minWidth = dp(48f)
            blank.setPadding(margin, margin, margin, margin)
            // The stroke uses the blank's own text colour, so the border matches the text.
            blank.background = GradientDrawable().apply { setStroke(dp(1f), blank.currentTextColor) }
            // The tag holds the blank's position, which onClick reads to find the answer to
            // remove.
            blank.tag = i
            blank.setOnClickListener(this)
            val lp = MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT)
            lp.setMargins(margin, margin, margin, margin)
            addView(blank, lp)
        }
        // Needed because refreshBlanks, not the construction loop, writes the answers into the new
        // blanks.
        refreshBlanks()
    }

    /** Puts [option] into the first empty blank; false (nothing changes) when not interactive or all are full. */
    fun selectOption(option: ChoiceOption, optionView: View): Boolean {
        // Answers always fill blanks in order, so the new answer lands at index answerResult.size.
        if (!interactive || answerResult.size >= blankCount) return false
        answerResult.add(option)
        answerRecords.add(optionView)
        refreshBlanks()
        return true
    }

    override fun onClick(v: View) {
        val index = v.tag as Int
        // Ignores taps on empty blanks as well as taps in answer mode. With 2 answers, tapping the
        // third blank (index 2) does nothing.
        if (!interactive || isShowAnswer || index >= answerResult.size) return
        // Removing by index shifts later answers up: with answers A, B, C, tapping B leaves A, C,
        // and the third blank becomes empty.
        answerResult.removeAt(index)
        // The guard stops a shorter record list from throwing; in that case the listener gets
        // null.
        val optionView = if (index < answerRecords.size) answerRecords.removeAt(index) else null
        refreshBlanks()
        // Called after the redraw, so the listener sees the blanks already updated.
        onBlankChangeListener?.onBlankCleared(optionView)
    }

    private fun refreshBlanks() {
        for (i in 0 until childCount) {
            val blank = getChildAt(i) as TextView
            // Blanks past the last answer get empty text, which is how a cleared blank at the end
            // appears.
            blank.text = if (i < answerResult.size) answerResult[i].text else ""
            // Every blank gets the same selected state, whether filled or not.
            blank.isSelected = isShowAnswer
        }
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    interface OnBlankChangeListener {
        fun onBlankCleared(itemView: View?)
    }
}
