/*
 * Shows a list of video definitions in a dialog that slides in from the right edge and reports the
 * row the user taps. The builder turns a name-to-value map into rows and marks each row whose
 * value equals the current definition. The adapter draws those rows, and a tap passes the row's
 * name and value to the listener and then closes the dialog. Set the current definition before
 * calling withDefinitions. Set the listener before any tap.
 */
package app.video.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.annotation.LayoutRes
import com.allusiontech.ydt.R
import com.blankj.utilcode.util.ColorUtils
import com.hjq.base.BaseAdapter
import com.hjq.base.BaseDialog
import com.hjq.base.action.AnimAction
import app.base.BaseListAdapter

class VideoDefinitionDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private val mRvDefinition: RecyclerView by lazy { findViewById(R.id.rv_definition) }
        /**
         * Defaults to 0 and is read only when withDefinitions builds its rows, so changing it
         * afterwards leaves the highlight unchanged.
         */
        private var mCurrentDefinition = 0
        /**
         * Read only when a row is tapped; if it was never set, that access throws.
         */
        private lateinit var mSelectDefinition: OnDefinitionSelectedListener

        /**
         * The layout is set first so that the lazy lookup of the list in withDefinitions finds its
         * view.
         */
        init {
            setContentView(R.layout.video_dialog_select_definition)
            setAnimStyle(AnimAction.ANIM_RIGHT)
            setGravity(Gravity.END)
        }

        fun withCurrentDefinition(currentDefinition: Int): Builder {
            mCurrentDefinition = currentDefinition
            return this
        }

        fun withSelectDefinition(selectDefinition: OnDefinitionSelectedListener): Builder {
            mSelectDefinition = selectDefinition
            return this
        }

        /**
         * Makes one row per entry in the map's iteration order. For example, with current 2 and
         * entries {"HD"=2, "SD"=1}, only HD is marked. Entries that share the current value are
         * all marked, and an empty map gives no rows.
         */
        fun withDefinitions(definitions: MutableMap<String, Int>): Builder {

            val definitionInfoList: MutableList<Any> = ArrayList()
            for (entry in definitions) {
                val isSelected: Boolean = entry.value == mCurrentDefinition
                definitionInfoList.add(
                    VideoDefinitionInfo(
                        entry.key,
                        entry.value,
                        isSelected
                    )
                )
            }

            val adapter = DefinitionAdapter(context)

            adapter.setData(definitionInfoList)
            // The tapped row's name and value go to the listener before the dialog is dismissed.
            adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
                override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
                    // The cast holds because every item was built as VideoDefinitionInfo above.
                    val info: VideoDefinitionInfo = adapter.getItem(position) as VideoDefinitionInfo
                    mSelectDefinition.onSelected(info.name, info.definition)
                    dismiss()
                }
            })

            mRvDefinition.layoutManager = LinearLayoutManager(context)
            mRvDefinition.adapter = adapter

            return this
        }

    }

    class DefinitionAdapter(context: Context) : BaseListAdapter<Any>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter<BaseAdapter<*>.ViewHolder>.ViewHolder {
            return DefinitionViewHolder(R.layout.item_video_definition)
        }

        inner class DefinitionViewHolder(@LayoutRes id: Int) : ViewHolder(id) {

            private val mTvDefinition: TextView by lazy { findViewById(R.id.tv_definition) }

            override fun onBindView(position: Int) {
                val info: VideoDefinitionInfo = getItem(position) as VideoDefinitionInfo
                mTvDefinition.text = info.name
                // The selected row is drawn in the accent colour and all other rows in white.
                val color: Int = if (info.isSelected) ColorUtils.getColor(R.color.COLOR_26b2c3) else ColorUtils.getColor(R.color.white)
                mTvDefinition.setTextColor(color)
            }
        }
    }
}
