/*
 * Wraps the fragment_homework_list layout, exposing its status view, refresh layout and list
 * through final fields on a FrameLayout root. The inflate overloads inflate the layout and
 * delegate to bind. bind checks the three ids in order and throws a NullPointerException naming
 * the first one absent. A root that is not a FrameLayout fails at the cast.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.garnovan.eduandroid.widget.StatusLayout;

public final class FragmentHomeworkListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StatusLayout hlHomeHint;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHomeworkList;

  private FragmentHomeworkListBinding(@NonNull FrameLayout rootView,
      @NonNull StatusLayout hlHomeHint, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvHomeworkList) {
    this.rootView = rootView;
    this.hlHomeHint = hlHomeHint;
    this.refreshLayout = refreshLayout;
    this.rvHomeworkList = rvHomeworkList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentHomeworkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_homework_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeworkListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checked in the order hl_home_hint, refresh_layout, rv_homework_list; when more than one is
    // absent, only the earliest in this order is reported.
    missingId: {
      id = R.id.hl_home_hint;
      StatusLayout hlHomeHint = rootView.findViewById(id);
      if (hlHomeHint == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_homework_list;
      RecyclerView rvHomeworkList = rootView.findViewById(id);
      if (rvHomeworkList == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, so the public fields are never
      // null.
      return new FragmentHomeworkListBinding((FrameLayout) rootView, hlHomeHint, refreshLayout,
          rvHomeworkList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
