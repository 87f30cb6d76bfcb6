/*
 * Binds the activity_course_search layout, exposing its search field, search text, result list,
 * refresh layout and status layout as final fields. The inflate overloads inflate the layout and
 * delegate to bind. bind checks the five required children in turn and stops at the first absent
 * one with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.widget.view.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.garnovan.eduandroid.widget.StatusLayout;

public final class CourseSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ClearEditText searchInput;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final TextView searchText;

  /**
   * Parameters arrive in the order bind looks them up, alphabetical by id, and are mapped onto the
   * renamed fields; keep both in step when adding a view.
   */
  private CourseSearchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ClearEditText editInputSearch, @NonNull RecyclerView rvSearchList,
      @NonNull StatusLayout slSearch, @NonNull SmartRefreshLayout srLayout,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.searchInput = editInputSearch;
    this.searchList = rvSearchList;
    this.statusLayout = slSearch;
    this.refreshLayout = srLayout;
    this.searchText = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root must be a LinearLayoutCompat, since bind casts it. attachToParent true
    // requires a non-null parent because parent.addView is called directly.
    View root = inflater.inflate(R.layout.activity_course_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id. So when sr_layout is missing after three earlier successes,
    // id equals R.id.sr_layout at the break and the message names it.
    missingId: {
      id = R.id.edit_input_search;
      ClearEditText editInputSearch = rootView.findViewById(id);
      if (editInputSearch == null) {
        break missingId;
      }

      id = R.id.rv_search_list;
      RecyclerView rvSearchList = rootView.findViewById(id);
      if (rvSearchList == null) {
        break missingId;
      }

      id = R.id.sl_search;
      StatusLayout slSearch = rootView.findViewById(id);
      if (slSearch == null) {
        break missingId;
      }

      id = R.id.sr_layout;
      SmartRefreshLayout srLayout = rootView.findViewById(id);
      if (srLayout == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayoutCompat, even
      // when all five children were found.
      return new CourseSearchBinding((LinearLayoutCompat) rootView, editInputSearch, rvSearchList,
          slSearch, srLayout, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
