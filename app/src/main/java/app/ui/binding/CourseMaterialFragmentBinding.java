/*
 * Binds the course material fragment layout, whose root is a StatusLayout holding a
 * SmartRefreshLayout and a RecyclerView. inflate creates the tree and bind resolves the refresh
 * layout and the list by id, then reuses the root as the materialBg field. It returns the binding,
 * or throws a NullPointerException with the name of the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.garnovan.eduandroid.widget.StatusLayout;

public final class CourseMaterialFragmentBinding implements ViewBinding {
  @NonNull
  private final StatusLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView materialList;

  /**
   * The same object that getRoot returns, because bind assigns the cast root here rather than
   * looking up a child; two fields, one view.
   */
  @NonNull
  public final StatusLayout materialBg;

  private CourseMaterialFragmentBinding(@NonNull StatusLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvMaterialList,
      @NonNull StatusLayout slMatrialBg) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.materialList = rvMaterialList;
    this.materialBg = slMatrialBg;
  }

  @Override
  @NonNull
  public StatusLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseMaterialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseMaterialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; the view is added to it afterwards
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_course_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseMaterialFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked first, so when both children are missing the error names refresh_layout and the
      // list id is never tried.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_material_list;
      RecyclerView rvMaterialList = rootView.findViewById(id);
      if (rvMaterialList == null) {
        break missingId;
      }

      // No id lookup is done here: the root must itself be a StatusLayout, otherwise this cast
      // throws ClassCastException after both children were already found.
      StatusLayout slMatrialBg = (StatusLayout) rootView;

      return new CourseMaterialFragmentBinding((StatusLayout) rootView, refreshLayout, rvMaterialList, slMatrialBg);
    }
    // Only the two id lookups can reach this point; a wrong root type fails earlier with a
    // ClassCastException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
