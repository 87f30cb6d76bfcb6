/*
 * Binds TeacherInfo items from the base list adapter into rows of item_teacher_list, showing a
 * circle-cropped icon loaded with Glide plus the teacher's name and title. onCreateViewHolder
 * returns a TeacherViewHolder for every view type, and each holder finds its three views once,
 * then refills them on every bind.
 */
package app.homework.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import app.base.BaseListAdapter
import com.allusiontech.ydt.R
import com.hjq.base.BaseAdapter
import me.garnovan.eduandroid.http.glide.GlideApp
import me.garnovan.eduandroid.http.response.TeacherInfo

class TeacherListAdapter(context: Context) : BaseListAdapter<TeacherInfo>(context) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter<*>.ViewHolder {
        return TeacherViewHolder(R.layout.item_teacher_list)
    }






    inner class TeacherViewHolder(@LayoutRes id: Int) : BaseAdapter<BaseAdapter<*>.ViewHolder>.ViewHolder(id) {
        /**
         * Lazy lookups run on first access in onBindView and are cached, so rebinding a recycled
         * holder skips findViewById.
         */
        private val iconView by lazy { findViewById<AppCompatImageView>(R.id.iv_tacher_icon) }
        private val nameView by lazy { findViewById<TextView>(R.id.tv_teacher_name) }
        private val titleView by lazy { findViewById<TextView>(R.id.tv_teacher_title) }


        override fun onBindView(position: Int) {
            // When getItem gives null nothing is set or cleared, so a recycled row keeps the
            // previous item's icon and text.
            getItem(position)?.let { item ->
                GlideApp.with(context).load(item.icon)
                    .circleCrop()
                    .into(iconView)
                titleView.text = item.title
                nameView.text = item.name
            }
        }



    }
}
