/*
 * Binds classroom items into list rows. Every row uses one layout, whatever the view type. Each
 * holder looks up its image and two text views lazily on first access, then fills them from the
 * item at the bound position. The cover image is loaded with Glide and given 5dp rounded corners.
 */
package app.homework.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.allusiontech.ydt.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import com.blankj.utilcode.util.SizeUtils

import app.base.BaseListAdapter
import com.hjq.base.BaseAdapter

import me.garnovan.eduandroid.http.glide.GlideApp
import me.garnovan.eduandroid.http.response.MyClassRoomBean

/**
 *    desc   : 教室
 */
class ClassRoomAdapter(context: Context) : BaseListAdapter<MyClassRoomBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter<BaseAdapter<*>.ViewHolder>.ViewHolder {
        return ClassRoomHolder(R.layout.item_my_class_room)
    }

    inner class ClassRoomHolder(@LayoutRes layoutResId: Int) : BaseAdapter<BaseAdapter<*>.ViewHolder>.ViewHolder(layoutResId) {
        /**
         * The lazy lookups run at most once per holder, so reused rows skip repeated findViewById
         * calls.
         */
        private val classroomImage by lazy { findViewById<ImageView>(R.id.iv_classroom_img) }
        private val classroomTitle by lazy { findViewById<TextView>(R.id.tv_classroom_title) }
        private val courseNum by lazy { findViewById<TextView>(R.id.tv_course_num) }

        override fun onBindView(position: Int) {
            val data = getItem(position)
            // A null item skips binding entirely, so nothing in the row is updated.
            data?.let {
                // dp2px turns 5dp into pixels for the device's density, and dontAnimate makes the
                // image appear without a transition.
                GlideApp.with(context).load(it.coverUrl)
                        .transform(RoundedCorners(SizeUtils.dp2px(5f))).dontAnimate().into(classroomImage)
                classroomTitle.text = it.title
                // Counts entries in userCourseList; an empty list shows 0.
                courseNum.text = "课程数量：${it.userCourseList.size}"
            }
        }
    }
}
