/*
 * Binds the course list fragment layout, exposing its root FrameLayout, a RecyclerView and a
 * StatusLayout. inflate produces the tree and bind checks the two children in order, RecyclerView
 * first, so when both are absent the error names rv_list and the StatusLayout is never searched.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

import me.garnovan.eduandroid.widget.StatusLayout;

public final class CourseListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final StatusLayout lessonListBg;

  private CourseListFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvList,
      @NonNull StatusLayout slLessonListBg) {
    this.rootView = rootView;
    this.list = rvList;
    this.lessonListBg = slLessonListBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call; when attachToParent is true the view is added
    // afterwards, and a null parent in that case is not guarded against here.
    View root = inflater.inflate(R.layout.fragment_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseListFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // findViewById searches the whole subtree below the root, so this StatusLayout may sit at
      // any depth, not only as a direct child.
      id = R.id.sl_lesson_list_bg;
      StatusLayout slLessonListBg = rootView.findViewById(id);
      if (slLessonListBg == null) {
        break missingId;
      }

      // The layout's top element must be a FrameLayout; another root type throws
      // ClassCastException here rather than the missing-view error.
      return new CourseListFragmentBinding((FrameLayout) rootView, rvList, slLessonListBg);
    }
    // The message holds the resource name of whichever lookup failed first, taken from the last
    // value written to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
