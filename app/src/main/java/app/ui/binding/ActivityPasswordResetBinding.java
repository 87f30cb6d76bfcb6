/*
 * Holds typed references to the views of the password reset layout, so callers do not look them up
 * again. Callers either go through an inflate overload, which builds the view tree and hands it to
 * bind, or pass an already inflated root straight to bind. bind resolves each required view by ID,
 * and the private constructor runs only after every lookup has succeeded, so no public field is
 * left null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.widget.view.PasswordEditText;

public final class ActivityPasswordResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatButton resetCommitButton;

  @NonNull
  public final PasswordEditText oldPasswordInput;

  @NonNull
  public final PasswordEditText newPasswordInput;

  @NonNull
  public final LinearLayout inputTipsLayout;

  @NonNull
  public final TextView inputTipsText;

  @NonNull
  public final View dividerLine;

  private ActivityPasswordResetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnPasswordResetCommit,
      @NonNull PasswordEditText etPasswordResetOldPassword,
      @NonNull PasswordEditText etPasswordResetPassword1, @NonNull LinearLayout llInputTips,
      @NonNull TextView tvInputTips, @NonNull View viewLine) {
    this.root = rootView;
    this.resetCommitButton = btnPasswordResetCommit;
    this.oldPasswordInput = etPasswordResetOldPassword;
    // newPasswordInput is filled from the view with ID et_password_reset_password1, so search by
    // that ID when changing the layout.
    this.newPasswordInput = etPasswordResetPassword1;
    this.inputTipsLayout = llInputTips;
    this.inputTipsText = tvInputTips;
    this.dividerLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is left
    // to the explicit addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_password_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordResetBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup, so breaking out of this labeled block leaves it
    // holding the ID of the first view not found. Lookups run in declared order and stop at the
    // first failure.
    missingId: {
      id = R.id.btn_password_reset_commit;
      AppCompatButton btnPasswordResetCommit = rootView.findViewById(id);
      if (btnPasswordResetCommit == null) {
        break missingId;
      }

      id = R.id.et_password_reset_old_password;
      PasswordEditText etPasswordResetOldPassword = rootView.findViewById(id);
      if (etPasswordResetOldPassword == null) {
        break missingId;
      }

      id = R.id.et_password_reset_password1;
      PasswordEditText etPasswordResetPassword1 = rootView.findViewById(id);
      if (etPasswordResetPassword1 == null) {
        break missingId;
      }

      id = R.id.ll_input_tips;
      LinearLayout llInputTips = rootView.findViewById(id);
      if (llInputTips == null) {
        break missingId;
      }

      id = R.id.tv_input_tips;
      TextView tvInputTips = rootView.findViewById(id);
      if (tvInputTips == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new ActivityPasswordResetBinding((LinearLayout) rootView, btnPasswordResetCommit,
          etPasswordResetOldPassword, etPasswordResetPassword1, llInputTips, tvInputTips, viewLine);
    }
    // getResourceName turns the numeric ID into its resource name for the message; a layout
    // without the old password field, for example, reports et_password_reset_old_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
