/*
 * Binds a dialog layout whose root view is itself a PasswordEditText with no child lookups. Both
 * the root and inputMessage refer to that same view, and bind only checks and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.widget.view.PasswordEditText;

import java.util.Objects;

/**
 * ViewBinding for {@code input_passwd_dialog.xml}.
 */
public final class InputPasswdDialogBinding implements ViewBinding {
  @NonNull
  private final PasswordEditText rootView;

  /**
   * The same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final PasswordEditText inputMessage;

  private InputPasswdDialogBinding(@NonNull PasswordEditText rootView,
      @NonNull PasswordEditText tvInputMessage) {
    this.rootView = rootView;
    this.inputMessage = tvInputMessage;
  }

  @Override
  @NonNull
  public PasswordEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPasswdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPasswdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only. attachToParent true adds the root and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.input_passwd_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPasswdDialogBinding bind(@NonNull View rootView) {
    // Fails early with a NullPointerException whose message is "rootView", since there is no child
    // id to report.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a PasswordEditText throws ClassCastException here.
    PasswordEditText tvInputMessage = (PasswordEditText) rootView;

    // The root is passed twice, so both fields hold the same reference.
    return new InputPasswdDialogBinding((PasswordEditText) rootView, tvInputMessage);
  }
}
