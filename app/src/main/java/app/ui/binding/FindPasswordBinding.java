/*
 * Binds the activity_find_psw layout: a title bar, phone number, code and new password inputs, a
 * countdown view, a commit button and tip views. The inflate overloads inflate the layout and hand
 * the root to bind. bind looks up all ten required children by id in a fixed order and throws a
 * NullPointerException naming the first absent one. Only a fully resolved layout yields an
 * instance, so every public field is non-null once construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.bar.TitleBar;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.PasswordEditText;
import com.hjq.widget.view.SubmitButton;

public final class FindPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final SubmitButton commitButton;

  @NonNull
  public final AppCompatEditText phoneCodeInput;

  @NonNull
  public final ClearEditText phoneNumberInput;

  @NonNull
  public final PasswordEditText newPasswordInput;

  @NonNull
  public final LinearLayout inputTipsLayout;

  @NonNull
  public final LinearLayoutCompat fastCodeLayout;

  @NonNull
  public final TextView findTipsText;

  @NonNull
  public final TextView inputTipsText;

  /**
   * Views are passed in bind's lookup order, alphabetical by id, which differs from the field
   * order. Each parameter is matched to its field by the assignments below, so reorder both
   * together.
   */
  private FindPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubmitButton btnFindPwdCommit, @NonNull CountdownView cvFindPwdCodeCountdown,
      @NonNull AppCompatEditText editFindPwdPhoneCode, @NonNull ClearEditText editFindPwdPhoneNumber,
      @NonNull PasswordEditText editNewPasswordFind, @NonNull LinearLayoutCompat llFindPwdFastCode,
      @NonNull LinearLayout llInputTips, @NonNull TitleBar tbFindPwdBar,
      @NonNull TextView tvFindPwdTips, @NonNull TextView tvInputTips) {
    this.rootView = rootView;
    this.titleBar = tbFindPwdBar;
    this.countdownView = cvFindPwdCodeCountdown;
    this.commitButton = btnFindPwdCommit;
    this.phoneCodeInput = editFindPwdPhoneCode;
    this.phoneNumberInput = editFindPwdPhoneNumber;
    this.newPasswordInput = editNewPasswordFind;
    this.inputTipsLayout = llInputTips;
    this.fastCodeLayout = llFindPwdFastCode;
    this.findTipsText = tvFindPwdTips;
    this.inputTipsText = tvInputTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The following addView call attaches the view
    // only when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_find_psw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the id it just tried.
    missingId: {
      id = R.id.btn_find_pwd_commit;
      SubmitButton btnFindPwdCommit = rootView.findViewById(id);
      if (btnFindPwdCommit == null) {
        break missingId;
      }

      id = R.id.cv_find_pwd_code_countdown;
      CountdownView cvFindPwdCodeCountdown = rootView.findViewById(id);
      if (cvFindPwdCodeCountdown == null) {
        break missingId;
      }

      id = R.id.edit_find_pwd_phone_code;
      AppCompatEditText editFindPwdPhoneCode = rootView.findViewById(id);
      if (editFindPwdPhoneCode == null) {
        break missingId;
      }

      id = R.id.edit_find_pwd_phone_number;
      ClearEditText editFindPwdPhoneNumber = rootView.findViewById(id);
      if (editFindPwdPhoneNumber == null) {
        break missingId;
      }

      id = R.id.edit_new_password_find;
      PasswordEditText editNewPasswordFind = rootView.findViewById(id);
      if (editNewPasswordFind == null) {
        break missingId;
      }

      id = R.id.ll_find_pwd_fast_code;
      LinearLayoutCompat llFindPwdFastCode = rootView.findViewById(id);
      if (llFindPwdFastCode == null) {
        break missingId;
      }

      // ll_input_tips is fetched as a plain LinearLayout while ll_find_pwd_fast_code is a
      // LinearLayoutCompat. findViewById returns the type asked for by the assignment, so a layout
      // declaring another class fails with a ClassCastException rather than the missing-view
      // error.
      id = R.id.ll_input_tips;
      LinearLayout llInputTips = rootView.findViewById(id);
      if (llInputTips == null) {
        break missingId;
      }

      id = R.id.tb_find_pwd_bar;
      TitleBar tbFindPwdBar = rootView.findViewById(id);
      if (tbFindPwdBar == null) {
        break missingId;
      }

      id = R.id.tv_find_pwd_tips;
      TextView tvFindPwdTips = rootView.findViewById(id);
      if (tvFindPwdTips == null) {
        break missingId;
      }

      id = R.id.tv_input_tips;
      TextView tvInputTips = rootView.findViewById(id);
      if (tvInputTips == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root cast requires a ConstraintLayout
      // root.
      return new FindPasswordBinding((ConstraintLayout) rootView, btnFindPwdCommit,
          cvFindPwdCodeCountdown, editFindPwdPhoneCode, editFindPwdPhoneNumber, editNewPasswordFind,
          llFindPwdFastCode, llInputTips, tbFindPwdBar, tvFindPwdTips, tvInputTips);
    }
    // getResourceName turns the stored id into its full resource name, so a missing tv_input_tips
    // yields a message ending in tv_input_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
