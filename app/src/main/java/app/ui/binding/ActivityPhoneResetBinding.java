/*
 * Binds the phone-reset layout, a LinearLayout root with five children: a commit button, a
 * CountdownView, a plain code field, a RegexEditText for the phone number and a hint TextView.
 * inflate creates the tree and delegates to bind, and bind is the only path to the private
 * constructor. bind resolves all five ids before building the object, so a returned binding never
 * holds a null view. A layout lacking any of them makes bind throw with the missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.RegexEditText;

/**
 * Implementation for activity_phone_reset.xml
 */
public final class ActivityPhoneResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once in the constructor, so callers can keep the binding
   * and reuse these references for the life of the inflated views.
   */
  @NonNull
  public final AppCompatButton commitButton;

  @NonNull
  public final CountdownView countdown;

  @NonNull
  public final AppCompatEditText codeEdit;

  @NonNull
  public final RegexEditText phoneEdit;

  @NonNull
  public final AppCompatTextView phoneHint;

  private ActivityPhoneResetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnPhoneResetCommit,
      @NonNull CountdownView cvPhoneResetCountdown,
      @NonNull AppCompatEditText etPhoneResetCode,
      @NonNull RegexEditText etPhoneResetPhone,
      @NonNull AppCompatTextView tvPhoneHint) {
    this.rootView = rootView;
    this.commitButton = btnPhoneResetCommit;
    this.countdown = cvPhoneResetCountdown;
    this.codeEdit = etPhoneResetCode;
    this.phoneEdit = etPhoneResetPhone;
    this.phoneHint = tvPhoneHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens below through addView,
    // so bind still receives the layout's own root rather than the parent.
    View view = inflater.inflate(R.layout.activity_phone_reset, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityPhoneResetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Searches in declaration order and leaves the block at the first null, with id naming that
    // view; if the button and the hint were both missing, only the button's id would be reported.
    missingId: {
      id = R.id.btn_phone_reset_commit;
      AppCompatButton btnPhoneResetCommit = rootView.findViewById(id);
      if (btnPhoneResetCommit == null) {
        break missingId;
      }

      id = R.id.cv_phone_reset_countdown;
      CountdownView cvPhoneResetCountdown = rootView.findViewById(id);
      if (cvPhoneResetCountdown == null) {
        break missingId;
      }

      id = R.id.et_phone_reset_code;
      AppCompatEditText etPhoneResetCode = rootView.findViewById(id);
      if (etPhoneResetCode == null) {
        break missingId;
      }

      id = R.id.et_phone_reset_phone;
      RegexEditText etPhoneResetPhone = rootView.findViewById(id);
      if (etPhoneResetPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_hint;
      AppCompatTextView tvPhoneHint = rootView.findViewById(id);
      if (tvPhoneHint == null) {
        break missingId;
      }

      // All five children were found; the root must be a LinearLayout or this cast throws.
      return new ActivityPhoneResetBinding((LinearLayout) rootView, btnPhoneResetCommit,
          cvPhoneResetCountdown, etPhoneResetCode, etPhoneResetPhone, tvPhoneHint);
    }
    // Converts the saved id to its resource name so the exception text names the absent view, for
    // example one ending in id/tv_phone_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
