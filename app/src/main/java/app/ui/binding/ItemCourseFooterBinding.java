/*
 * Wraps the item_course_footer layout, whose root is a LinearLayoutCompat with no child views
 * bound, so the object holds only that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class ItemCourseFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private ItemCourseFooterBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Needs a non-null parent when attachToParent is true, since the attach is done by addView after
   * inflation.
   */
  @NonNull
  public static ItemCourseFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_course_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseFooterBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so this explicit check is the only place a null root is
    // rejected with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCourseFooterBinding((LinearLayoutCompat) rootView);
  }
}
