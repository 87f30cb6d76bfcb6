/*
 * Wraps the item_list_bottom layout, whose LinearLayout root has no child views referenced here,
 * so the binding exposes only getRoot. inflate creates the view, and bind checks for null before
 * casting.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class ListBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListBottomBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, is returned here. Parent must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_list_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBottomBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails this cast with ClassCastException.
    return new ListBottomBinding((LinearLayout) rootView);
  }
}
