/*
 * Shows the classroom description, passed in as an argument, as an HTML page in a WebView. It is
 * built only through newInstance.
 */
package app.classroom.detail

import android.os.Bundle
import app.base.BaseFragment
import app.helper.buildHtmlPage
import app.ui.binding.FragmentClassroomDetailInfoBinding
import com.allusiontech.ydt.R
import me.garnovan.eduandroid.ui.activity.ClassroomDetailActivity

/** Classroom-detail "about" tab: the classroom's description page. */
class ClassroomDetailInfoFragment : BaseFragment<ClassroomDetailActivity>() {

    companion object {
        fun newInstance(description: String) = ClassroomDetailInfoFragment().apply {
            // The key "description" must match the one read in initData.
            arguments = Bundle().apply { putString("description", description) }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_classroom_detail_info

    override fun initData() {
        // Binding happens here, on the first resume after the view exists, and it binds to that
        // view. A missing argument gives null to buildHtmlPage.
        FragmentClassroomDetailInfoBinding.bind(requireView()).webInfo
            .loadDataWithBaseURL(null, buildHtmlPage(getString("description")), "text/html", "utf-8", null)
    }
}
