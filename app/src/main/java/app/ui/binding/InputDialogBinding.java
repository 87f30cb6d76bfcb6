/*
 * Binds the input_dialog layout, exposing its RegexEditText message field, a tips text and the
 * tips container. Both inflate overloads end in bind. bind finds the three required children by id
 * and either builds the binding or throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.hjq.widget.view.RegexEditText;

public final class InputDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView inputTipsText;

  @NonNull
  public final RegexEditText messageInput;

  @NonNull
  public final LinearLayout inputTipsLayout;

  /**
   * Parameters follow bind's alphabetical lookup order, container first, while the fields list the
   * tips text first; each is matched by assignment.
   */
  private InputDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout llInputTips, @NonNull RegexEditText tvInputMessage,
      @NonNull TextView tvInputTips) {
    this.rootView = rootView;
    this.inputTipsText = tvInputTips;
    this.messageInput = tvInputMessage;
    this.inputTipsLayout = llInputTips;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root must be a LinearLayoutCompat for bind's cast. attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_input_tips;
      LinearLayout llInputTips = rootView.findViewById(id);
      if (llInputTips == null) {
        break missingId;
      }

      // The message view is looked up as a RegexEditText. A view of another class under this id
      // fails at this assignment with a ClassCastException, not with the missing-view error.
      id = R.id.tv_input_message;
      RegexEditText tvInputMessage = rootView.findViewById(id);
      if (tvInputMessage == null) {
        break missingId;
      }

      id = R.id.tv_input_tips;
      TextView tvInputTips = rootView.findViewById(id);
      if (tvInputTips == null) {
        break missingId;
      }

      return new InputDialogBinding((LinearLayoutCompat) rootView, llInputTips, tvInputMessage,
          tvInputTips);
    }
    // id still holds the failed lookup, e.g. R.id.tv_input_tips when only the tips text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
