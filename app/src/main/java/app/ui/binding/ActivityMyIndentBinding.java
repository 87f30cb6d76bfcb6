/*
 * Wraps the activity_my_indent layout, exposing its refresh layout, list, status view and title
 * bar as typed final fields. The inflate overloads create the tree and pass its root to bind. bind
 * looks up each child in a fixed order and either builds the binding or throws on the first
 * missing id. The root has to be a LinearLayoutCompat for the final cast to succeed.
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

public final class ActivityMyIndentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvIndentList;

  @NonNull
  public final StatusLayout slIndentLayout;

  @NonNull
  public final TitleBar tbIndentTitle;

  private ActivityMyIndentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvIndentList,
      @NonNull StatusLayout slIndentLayout, @NonNull TitleBar tbIndentTitle) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvIndentList = rvIndentList;
    this.slIndentLayout = slIndentLayout;
    this.tbIndentTitle = tbIndentTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes have no container to interpret them, so use
   * the three-argument form when the eventual parent is known.
   */
  @NonNull
  public static ActivityMyIndentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyIndentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_indent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyIndentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both refresh_layout and tb_indent_title
      // are absent, the message names refresh_layout, because the block exits at the first
      // failure.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_indent_list;
      RecyclerView rvIndentList = rootView.findViewById(id);
      if (rvIndentList == null) {
        break missingId;
      }

      id = R.id.sl_indent_layout;
      StatusLayout slIndentLayout = rootView.findViewById(id);
      if (slIndentLayout == null) {
        break missingId;
      }

      id = R.id.tb_indent_title;
      TitleBar tbIndentTitle = rootView.findViewById(id);
      if (tbIndentTitle == null) {
        break missingId;
      }

      return new ActivityMyIndentBinding((LinearLayoutCompat) rootView, refreshLayout, rvIndentList,
          slIndentLayout, tbIndentTitle);
    }
    // getResourceName gives the full resource name, so the message reads like "Missing required
    // view with ID: <package>:id/rv_indent_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
