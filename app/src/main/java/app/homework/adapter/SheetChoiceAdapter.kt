/*
 * Renders answer-sheet entries as numbered cells whose background and selected state follow each
 * sheet's status. One holder type serves every row, and the number shown is the 1-based list
 * position rather than a field of the sheet. Statuses 1 through 4 count as answered and mark the
 * cell selected.
 */
package app.homework.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.base.BaseListAdapter
import com.allusiontech.ydt.R
import com.hjq.base.BaseAdapter
import me.garnovan.eduandroid.http.response.Sheet

class SheetChoiceAdapter(context: Context) : BaseListAdapter<Sheet>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter<BaseAdapter<*>.ViewHolder>.ViewHolder {
        return SheetChoiceViewHolder(R.layout.item_homework_sheet)
    }

    private inner class SheetChoiceViewHolder(@LayoutRes layoutId: Int)  : BaseAdapter<BaseAdapter<*>.ViewHolder>.ViewHolder(layoutId){
        private val tvNum by lazy { findViewById<TextView>(R.id.tv_sheet_num) }
        override fun onBindView(position: Int) {
            val sheet = getItem(position)
            // A null item skips the whole block, so a recycled cell keeps whatever it showed
            // before.
            sheet?.let {
                // The when sets the background as a side effect and yields the selected flag, so
                // every branch must end with a Boolean.
                tvNum.isSelected =
                    when (it.status) {
                        1 -> {
                            tvNum.setBackgroundResource(R.drawable.shape_single_choice_check)
                            true
                        }
                        // right/wrong looks only when showResult is 1, plain check otherwise
                        2,4 -> {
                            tvNum.setBackgroundResource(
                                if (it.showResult == 1) R.drawable.shape_single_choice_right else
                                    R.drawable.shape_single_choice_check
                            )
                            true
                        }
                        // Status 3 takes the wrong look under the same showResult rule as 2 and 4.
                        3 -> {
                            tvNum.setBackgroundResource(
                                if (it.showResult == 1) R.drawable.shape_single_choice_wrong else R.drawable.shape_single_choice_check
                            )
                            true
                        }
                        else -> {
                            tvNum.setBackgroundResource(R.drawable.shape_single_choice_uncheck)
                            false
                        }
                    }
                // Position 0 shows "1", position 9 shows "10".
                tvNum.text = "${position + 1}"
            }
        }
    }
}
