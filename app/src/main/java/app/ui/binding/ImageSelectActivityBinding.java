/*
 * Binds the image selection activity layout: a LinearLayout root with a FloatingActionButton, a
 * StatusLayout and a RecyclerView. Either inflate overload yields a view tree that bind scans for
 * the three children in the order of the fields, and a binding is built only when all three are
 * present. Otherwise bind throws a NullPointerException naming the first child not found, so a
 * maintainer reading that message knows which id is absent from the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.garnovan.eduandroid.widget.StatusLayout;

public final class ImageSelectActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final StatusLayout hintLayout;

  @NonNull
  public final RecyclerView imageList;

  /**
   * Private, so every instance has passed the checks in bind; the three views are stored as given
   * and never replaced.
   */
  private ImageSelectActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fabImageSelectFloating, @NonNull StatusLayout hlImageSelectHint,
      @NonNull RecyclerView rvImageSelectList) {
    this.rootView = rootView;
    this.floatingButton = fabImageSelectFloating;
    this.hintLayout = hlImageSelectHint;
    this.imageList = rvImageSelectList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSelectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root that parent's layout params
    // without adding it, leaving the caller to place the view itself.
    View root = inflater.inflate(R.layout.activity_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSelectActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // For example, if the floating button is found but hl_image_select_hint is not, id holds the
    // hint's id when the break fires and rv_image_select_list is never looked up.
    missingId: {
      id = R.id.fab_image_select_floating;
      FloatingActionButton fabImageSelectFloating = rootView.findViewById(id);
      if (fabImageSelectFloating == null) {
        break missingId;
      }

      id = R.id.hl_image_select_hint;
      StatusLayout hlImageSelectHint = rootView.findViewById(id);
      if (hlImageSelectHint == null) {
        break missingId;
      }

      id = R.id.rv_image_select_list;
      RecyclerView rvImageSelectList = rootView.findViewById(id);
      if (rvImageSelectList == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other type throws ClassCastException here
      // once all three children were found.
      return new ImageSelectActivityBinding((LinearLayout) rootView, fabImageSelectFloating,
          hlImageSelectHint, rvImageSelectList);
    }
    // getResourceName converts the recorded id into its readable resource name for the message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
