/*
 * Loads the course's lesson tree by courseId on the first resume and shows loading, empty or error
 * states in its status layout. Each node becomes a chapter, unit or lesson row in a
 * CourseVideoAdapter. The nodes are kept in the same order as the rows, so a clicked position
 * indexes straight into them, and only lesson-video nodes start a lesson.
 */
package app.classroom.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.homework.adapter.CourseVideoAdapter
import app.homework.adapter.startLesson
import app.ui.binding.CourseListFragmentBinding
import com.allusiontech.ydt.R
import com.hjq.base.BaseAdapter
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import me.garnovan.eduandroid.action.StatusAction
import me.garnovan.eduandroid.http.model.HttpData
import me.garnovan.eduandroid.http.request.HttpBaseApi
import me.garnovan.eduandroid.http.response.CourseVideoChapterItemBean
import me.garnovan.eduandroid.http.response.CourseVideoItemBean
import me.garnovan.eduandroid.http.response.CourseVideoUnitBean
import me.garnovan.eduandroid.http.response.LESSON_CHAPTER
import me.garnovan.eduandroid.http.response.LESSON_UNIT
import me.garnovan.eduandroid.http.response.LESSON_VIDEO
import me.garnovan.eduandroid.http.response.LessonNode
import me.garnovan.eduandroid.ui.activity.CourseDetailActivity
import me.garnovan.eduandroid.widget.StatusLayout
import okhttp3.Call

/** Course-detail "catalogue" tab: chapters, units and lessons; a lesson row starts that lesson. */
class CourseLessonListFragment : BaseFragment<CourseDetailActivity>(), StatusAction, BaseAdapter.OnItemClickListener {

    companion object {
        fun newInstance(courseId: String) = CourseLessonListFragment().apply {
            arguments = Bundle().apply { putString("courseId", courseId) }
        }
    }

    private lateinit var binding: CourseListFragmentBinding
    /**
     * Row i of the adapter comes from nodes[i], which is how onItemClick maps a position back to a
     * node.
     */
    private var nodes: List<LessonNode> = emptyList()

    override fun getLayoutId(): Int = R.layout.fragment_course_list

    /**
     * StatusAction shows its loading, empty and error states in this layout.
     */
    override fun getStatusLayout(): StatusLayout = binding.lessonListBg

    override fun initView() {
        binding = CourseListFragmentBinding.bind(requireView())
    }

    override fun initData() {
        loadLessons()
    }

    private fun loadLessons() {
        // courseId is the argument set by newInstance.
        EasyHttp.post(this).api(HttpBaseApi("/api/Course/getLessonTree").params("courseId" to getString("courseId")))
            .request(object : HttpCallback<HttpData<List<LessonNode>>>(this) {
                override fun onStart(call: Call?) {
                    showLoading()
                }

                override fun onSucceed(result: HttpData<List<LessonNode>>) {
                    // Null data counts as an empty tree and shows the empty state.
                    nodes = result.data ?: emptyList()
                    if (nodes.isEmpty()) {
                        showEmpty()
                        return
                    }
                    showComplete()
                    // Chapter and unit rows show their title through their own bean types.
                    val items = nodes.map {
                        when (it.type) {
                            LESSON_CHAPTER -> CourseVideoChapterItemBean(it.title)
                            LESSON_UNIT -> CourseVideoUnitBean(it.title)
                            else -> CourseVideoItemBean(it.type, it.title, it.time)
                        }
                    }
                    // A retry builds a fresh adapter, which replaces the previous one.
                    binding.list.adapter = CourseVideoAdapter(attachActivity).also {
                        it.setData(items.toMutableList())
                        it.setOnItemClickListener(this@CourseLessonListFragment)
                    }
                }

                override fun onFail(e: Exception?) {
                    // The error state's retry runs the same request again.
                    showError { loadLessons() }
                }
            })
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // A chapter or unit row is at the same index as its node, so clicking it finds a non-video
        // node and does nothing.
        val node = nodes[position]
        if (node.type == LESSON_VIDEO) {
            startLesson(attachActivity, node.lessonId, getString("courseId"))
        }
    }
}
