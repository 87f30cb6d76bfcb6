/*
 * Binds the dialog_sheet_bottom layout to typed references for its enter button and list. Both
 * inflate overloads inflate the layout and pass the root to bind, which finds each required child
 * and throws if one is missing. bind also works on a view inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton enterButton;

  @NonNull
  public final RecyclerView sheetList;

  private BottomSheetBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnSheetEnter,
      @NonNull RecyclerView rvSheetList) {
    this.rootView = rootView;
    this.enterButton = btnSheetEnter;
    this.sheetList = rvSheetList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params without
    // attaching. The view is added below only on request, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_sheet_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break reports the first missing child: with the button
    // present but rv_sheet_list absent, the message names rv_sheet_list.
    missingId: {
      id = R.id.btn_sheet_enter;
      AppCompatButton btnSheetEnter = rootView.findViewById(id);
      if (btnSheetEnter == null) {
        break missingId;
      }

      id = R.id.rv_sheet_list;
      RecyclerView rvSheetList = rootView.findViewById(id);
      if (rvSheetList == null) {
        break missingId;
      }

      return new BottomSheetBinding((CardView) rootView, btnSheetEnter, rvSheetList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
