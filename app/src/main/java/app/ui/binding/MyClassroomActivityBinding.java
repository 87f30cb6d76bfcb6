/*
 * Binds activity_my_classroom: a ConstraintLayout root holding a status layout, a
 * SmartRefreshLayout, a RecyclerView and a TitleBar. inflate produces the view tree and passes it
 * to bind. bind looks the four children up in order and stops at the first null, throwing with
 * that ID's resource name; otherwise it builds the holder with final references. The fields mirror
 * HomeFragmentBinding apart from the title bar and the root type, and both look up their refresh
 * view by the same refresh_layout ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.garnovan.eduandroid.widget.StatusLayout;

public final class MyClassroomActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatusLayout hintLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView classroomList;

  @NonNull
  public final TitleBar titleBar;

  private MyClassroomActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatusLayout hintLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView classroomList, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.hintLayout = hintLayout;
    this.refreshLayout = refreshLayout;
    this.classroomList = classroomList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyClassroomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyClassroomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's layout params. The view is attached only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_classroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyClassroomActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // If hl_my_course_hint is present but refresh_layout is missing, the block breaks at the
    // second check. id then holds refresh_layout, and the last two lookups never run.
    missingId: {
      StatusLayout hintLayout = rootView.findViewById(R.id.hl_my_course_hint);
      if (hintLayout == null) {
        id = R.id.hl_my_course_hint;
        break missingId;
      }

      SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        id = R.id.refresh_layout;
        break missingId;
      }

      RecyclerView classroomList = rootView.findViewById(R.id.rv_my_classroom_list);
      if (classroomList == null) {
        id = R.id.rv_my_classroom_list;
        break missingId;
      }

      TitleBar titleBar = rootView.findViewById(R.id.tb_my_classroom_bar);
      if (titleBar == null) {
        id = R.id.tb_my_classroom_bar;
        break missingId;
      }

      // The root cast succeeds only for a ConstraintLayout root; any other root type throws a
      // ClassCastException.
      return new MyClassroomActivityBinding((ConstraintLayout) rootView, hintLayout, refreshLayout,
          classroomList, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
