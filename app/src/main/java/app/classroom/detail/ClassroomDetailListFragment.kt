/*
 * Shows a classroom's courses as a clickable list. getInstance puts the classroom bean into the
 * fragment arguments, and initData reads it back. When the bean and its course list are both
 * non-null, initCourseList binds the list to a vertical RecyclerView through CourseListAdapter.
 * Tapping a course opens CourseDetailActivity with that course's id.
 */
package app.classroom.detail

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.helper.DecorationSupport
import app.homework.adapter.CourseListAdapter
import com.allusiontech.ydt.R
import com.hjq.base.BaseAdapter.OnItemClickListener
import me.garnovan.eduandroid.http.response.ClassRoomDetailInfoBean
import me.garnovan.eduandroid.http.response.Course
import me.garnovan.eduandroid.ui.activity.ClassroomDetailActivity
import me.garnovan.eduandroid.ui.activity.CourseDetailActivity

class ClassroomDetailListFragment: BaseFragment<ClassroomDetailActivity>() {

    /**
     * Looked up lazily on first access, which is in initCourseList, after the fragment's layout is
     * in place.
     */
    private val rvList by lazy {
        findViewById<RecyclerView>(R.id.rv_list)
    }

    override fun initView() {
    }

    override fun initData() {
        val bean = getParcelable<ClassRoomDetailInfoBean>("dataBean")
//        初始化课程列表数据
        if (bean != null){
            // If the bean or its course list is null, the RecyclerView never gets an adapter and
            // stays empty.
            if (bean.courseList != null){
                initCourseList(bean.courseList!!)
            }
        }
    }

    private fun initCourseList(list: List<Course>){
        var layoutManager = LinearLayoutManager(attachActivity)
        rvList.layoutManager = layoutManager
        rvList.addItemDecoration(DecorationSupport.create())
        val mAdapter = CourseListAdapter(attachActivity)
        mAdapter.addData(list)
        mAdapter.setOnItemClickListener(OnItemClickListener{ recyclerView, itemView, position ->
            val uid = mAdapter.getItem(position)?.id ?: return@OnItemClickListener
            CourseDetailActivity.start(attachActivity, uid)
        })
        rvList.adapter = mAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_classroom_detail_list
    }

    companion object {
        fun getInstance(data: ClassRoomDetailInfoBean): ClassroomDetailListFragment {
            val listFragment = ClassroomDetailListFragment()
            val bundle = Bundle()
            // Stored under the key that initData reads back, so both must change together.
            bundle.putParcelable("dataBean", data)
            listFragment.arguments = bundle
            return listFragment
        }
    }


}
