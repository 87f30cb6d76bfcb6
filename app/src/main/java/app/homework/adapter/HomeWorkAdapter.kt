/*
 * Shows homework entries as rows of one layout, each with a name and a status label. Every view
 * type gets the same holder, which finds its two text views lazily and fills them on bind.
 */
package app.homework.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.base.BaseListAdapter
import com.allusiontech.ydt.R
import com.hjq.base.BaseAdapter
import me.garnovan.eduandroid.http.response.HomeWorkList

class HomeWorkAdapter(context: Context) : BaseListAdapter<HomeWorkList>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter<BaseAdapter<*>.ViewHolder>.ViewHolder {
        return HomeWorkViewHolder(R.layout.item_homework_list)
    }

     private inner class HomeWorkViewHolder(@LayoutRes layoutId: Int) : BaseAdapter<BaseAdapter<*>.ViewHolder>.ViewHolder(layoutId){
        private val tvName by lazy { findViewById<TextView>(R.id.tv_homework_name)}
        private val tvStatus by lazy { findViewById<TextView>(R.id.tv_homework_status)}
        override fun onBindView(position: Int){
            val homework=getItem(position)
            homework?.let {
                tvName.text = it.name
                tvStatus.text= when(it.status){
                    1->"已完成"
                    // Progress is compared as the string "0", so only that exact text means not
                    // started; status 1 reads completed and any other status falls back to not
                    // started.
                    0->if (it.progress=="0") "未开始" else "进行中"
                    else->"未开始"
                }
            }
        }
    }
}
