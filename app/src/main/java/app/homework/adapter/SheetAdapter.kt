/*
 * Shows each Sheet as a numbered cell whose background drawable follows its status. Statuses 1 to
 * 4 are shown as answered and mark the cell selected. onCreateViewHolder gives every row the
 * item_homework_sheet layout, and onBindView reads the item through the adapter's getItem on each
 * bind.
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

class SheetAdapter(context: Context) : BaseListAdapter<Sheet>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter<BaseAdapter<*>.ViewHolder>.ViewHolder {
        return SheetViewHolder(R.layout.item_homework_sheet)
    }

    /**
     * The holder is an inner class so onBindView can call the adapter's getItem.
     */
    private inner class SheetViewHolder(@LayoutRes layoutId: Int) : BaseAdapter<BaseAdapter<*>.ViewHolder>.ViewHolder(layoutId) {
        /**
         * The lazy lookup runs on the first bind and is then reused, because each holder keeps the
         * same view across recycling.
         */
        private val tvNum by lazy { findViewById<TextView>(R.id.tv_sheet_num) }
        override fun onBindView(position: Int) {
            val sheet = getItem(position)
            // With a null item the row keeps its previous background, selection and number.
            sheet?.let {
                // Every branch sets a background and returns the selected state, so both always
                // change together; only unrecognised statuses (and 0) end up unselected.
                tvNum.isSelected =
                when (it.status) {
                    1 -> {
                        tvNum.setBackgroundResource(R.drawable.shape_single_choice_check)
                        true
                    }
                    3 -> {
                        tvNum.setBackgroundResource(R.drawable.shape_single_choice_wrong)
                        true
                    }
                    2 -> {
                        tvNum.setBackgroundResource(R.drawable.shape_single_choice_right)
                        true
                    }
                    // Status 4 uses its own drawable, while statuses 1, 2 and 3 use the
                    // single-choice set.
                    4->{
                        tvNum.setBackgroundResource(R.drawable.shape_choice_fix_right)
                        true
                    }
                    else ->{
                        // Status 0, negative values and any unlisted code all fall here.
                        tvNum.setBackgroundResource(R.drawable.shape_single_choice_uncheck)
                        false
                    }
                }
                // Numbers are 1-based: position 0 shows "1".
                tvNum.text = "${position + 1}"
            }
        }
    }
}
