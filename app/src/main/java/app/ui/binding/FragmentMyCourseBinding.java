/*
 * Binds the views of the my-course fragment layout: a refresh layout, a list, a status layout and
 * a title bar, under a LinearLayoutCompat root. inflate builds the tree from
 * R.layout.fragment_my_course and hands it to bind. bind resolves every required view before it
 * constructs the binding, so it never returns a half-filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.garnovan.eduandroid.widget.StatusLayout;

public final class FragmentMyCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView courseList;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final TitleBar titleBar;

  private FragmentMyCourseBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SmartRefreshLayout refereshMyCourse, @NonNull RecyclerView rvList,
      @NonNull StatusLayout slMyCourse, @NonNull TitleBar titleBar) {
    this.root = rootView;
    this.refreshLayout = refereshMyCourse;
    this.courseList = rvList;
    this.statusLayout = slMyCourse;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; the addView below does. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCourseBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in fixed order. The first one that returns null breaks out with id still
    // set to that view's ID, and the code after the block reports it.
    missingId: {
      id = R.id.referesh_my_course;
      SmartRefreshLayout refereshMyCourse = rootView.findViewById(id);
      if (refereshMyCourse == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.sl_my_course;
      StatusLayout slMyCourse = rootView.findViewById(id);
      if (slMyCourse == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all four views were found; a root that is not a LinearLayoutCompat
      // throws ClassCastException at this cast.
      return new FragmentMyCourseBinding((LinearLayoutCompat) rootView, refereshMyCourse, rvList,
          slMyCourse, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
