/*
 * Wraps the activity_my_course layout so callers reach its status view, refresh layout, list and
 * title bar through typed fields instead of repeated lookups. Either inflate overload builds the
 * view tree and hands the root to bind. bind finds each child by id, stops at the first one absent
 * and throws a NullPointerException naming it; otherwise it builds the object through the private
 * constructor. The root must be a ConstraintLayout or the cast in bind fails. Instances hold no
 * state beyond the final view references.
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

public final class ActivityMyCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatusLayout hlMyCourseHint;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMyCourseList;

  @NonNull
  public final TitleBar tbMyCourseBar;

  /**
   * Private so that only bind can create instances, which means every field has already been found
   * and is non-null.
   */
  private ActivityMyCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatusLayout hlMyCourseHint, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvMyCourseList, @NonNull TitleBar tbMyCourseBar) {
    this.rootView = rootView;
    this.hlMyCourseHint = hlMyCourseHint;
    this.refreshLayout = refreshLayout;
    this.rvMyCourseList = rvMyCourseList;
    this.tbMyCourseBar = tbMyCourseBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only to obtain layout params and is told not to attach; addView
   * attaches afterwards, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.hl_my_course_hint;
      StatusLayout hlMyCourseHint = rootView.findViewById(id);
      if (hlMyCourseHint == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_my_course_list;
      RecyclerView rvMyCourseList = rootView.findViewById(id);
      if (rvMyCourseList == null) {
        break missingId;
      }

      id = R.id.tb_my_course_bar;
      TitleBar tbMyCourseBar = rootView.findViewById(id);
      if (tbMyCourseBar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root of any other type throws
      // ClassCastException here.
      return new ActivityMyCourseBinding((ConstraintLayout) rootView, hlMyCourseHint, refreshLayout,
          rvMyCourseList, tbMyCourseBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
