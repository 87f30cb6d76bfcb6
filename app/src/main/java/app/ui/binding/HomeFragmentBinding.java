/*
 * Wraps the fragment_home layout, exposing its status layout, SmartRefreshLayout and RecyclerView
 * as final fields under a LinearLayoutCompat root. The static inflate overloads create the view
 * tree and delegate to bind. bind looks each child up by ID and throws a NullPointerException
 * carrying the resource name of the first one not found. Once built, the fields never change, so
 * the holder can be kept alongside its view and reused.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.garnovan.eduandroid.widget.StatusLayout;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final StatusLayout homeHintLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView homeList;

  private HomeFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull StatusLayout homeHintLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView homeList) {
    this.rootView = rootView;
    this.homeHintLayout = homeHintLayout;
    this.refreshLayout = refreshLayout;
    this.homeList = homeList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params. Adding the view
    // happens explicitly below, so attachment follows only the caller's flag.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      StatusLayout homeHintLayout = rootView.findViewById(R.id.hl_home_hint);
      if (homeHintLayout == null) {
        id = R.id.hl_home_hint;
        break missingId;
      }

      // The refresh_layout ID is also looked up in MyClassroomActivityBinding. findViewById
      // returns the first match it meets in the subtree, so a layout with two views under this ID
      // would bind whichever the search reaches first.
      SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        id = R.id.refresh_layout;
        break missingId;
      }

      RecyclerView homeList = rootView.findViewById(R.id.rv_home_list);
      if (homeList == null) {
        id = R.id.rv_home_list;
        break missingId;
      }

      return new HomeFragmentBinding((LinearLayoutCompat) rootView, homeHintLayout, refreshLayout,
          homeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
