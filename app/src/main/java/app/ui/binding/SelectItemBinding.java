/*
 * Binds the select_item layout: a LinearLayout root with a check box and a text view. inflate
 * builds the views and hands the root to bind. bind finds both children, checking the check box
 * first, and either returns the holder or throws a NullPointerException naming the first missing
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class SelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatTextView selectText;

  private SelectItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox checkBox,
      @NonNull AppCompatTextView selectText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.selectText = selectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent only contributes layout params. It is
    // added explicitly when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      // The tv_select_checkbox ID must belong to an AppCompatCheckBox or a subclass; any other
      // view type under it throws a ClassCastException here.
      AppCompatCheckBox checkBox = rootView.findViewById(R.id.tv_select_checkbox);
      if (checkBox == null) {
        id = R.id.tv_select_checkbox;
        break missingId;
      }

      AppCompatTextView selectText = rootView.findViewById(R.id.tv_select_text);
      if (selectText == null) {
        id = R.id.tv_select_text;
        break missingId;
      }

      // Reaching here means both lookups returned non-null views.
      return new SelectItemBinding((LinearLayout) rootView, checkBox, selectText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
