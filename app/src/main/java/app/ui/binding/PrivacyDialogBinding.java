/*
 * Binds the dialog_privacy layout: a CardView holding a title, a divider, a content container, a
 * text view held as mWebContent, and cancel and confirm texts. Both inflate overloads reach bind,
 * which resolves the six required children by id in a fixed order. It builds the binding only when
 * all six are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.widget.view.SmartTextView;

public final class PrivacyDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView webContent;

  @NonNull
  public final SmartTextView cancelText;

  @NonNull
  public final AppCompatTextView confirmText;

  @NonNull
  public final SmartTextView titleText;

  @NonNull
  public final View titleLine;

  /**
   * Arguments follow bind's lookup order and are assigned to the renamed fields.
   */
  private PrivacyDialogBinding(@NonNull CardView rootView, @NonNull LinearLayout llUiContainer,
      @NonNull TextView mWebContent, @NonNull SmartTextView tvUiCancel,
      @NonNull AppCompatTextView tvUiConfirm, @NonNull SmartTextView tvUiTitle,
      @NonNull View vUiLine) {
    this.rootView = rootView;
    this.contentContainer = llUiContainer;
    this.webContent = mWebContent;
    this.cancelText = tvUiCancel;
    this.confirmText = tvUiConfirm;
    this.titleText = tvUiTitle;
    this.titleLine = vUiLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params. When attachToParent is true the view is added by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_ui_container;
      LinearLayout llUiContainer = rootView.findViewById(id);
      if (llUiContainer == null) {
        break missingId;
      }

      // Looked up as a TextView, so any TextView subclass with this id is accepted.
      id = R.id.mWebContent;
      TextView mWebContent = rootView.findViewById(id);
      if (mWebContent == null) {
        break missingId;
      }

      id = R.id.tv_ui_cancel;
      SmartTextView tvUiCancel = rootView.findViewById(id);
      if (tvUiCancel == null) {
        break missingId;
      }

      // Confirm is an AppCompatTextView while cancel and title are SmartTextView. A view of
      // another class under one of these ids fails with ClassCastException at its assignment.
      id = R.id.tv_ui_confirm;
      AppCompatTextView tvUiConfirm = rootView.findViewById(id);
      if (tvUiConfirm == null) {
        break missingId;
      }

      id = R.id.tv_ui_title;
      SmartTextView tvUiTitle = rootView.findViewById(id);
      if (tvUiTitle == null) {
        break missingId;
      }

      id = R.id.v_ui_line;
      View vUiLine = rootView.findViewById(id);
      if (vUiLine == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed.
      return new PrivacyDialogBinding((CardView) rootView, llUiContainer, mWebContent, tvUiCancel,
          tvUiConfirm, tvUiTitle, vUiLine);
    }
    // If v_ui_line alone is absent, id is R.id.v_ui_line here and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
