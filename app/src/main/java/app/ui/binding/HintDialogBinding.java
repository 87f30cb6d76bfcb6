/*
 * Binds the hint dialog layout: a CardView root holding a status image and a message text view.
 * inflate produces the view tree and passes it to bind. bind finds both children by id before
 * calling the private constructor, so neither field is ever null. If either child is missing, bind
 * throws with that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

/**
 * Implementation for hint_dialog.xml
 */
public final class HintDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatTextView hintMessage;

  private HintDialogBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivStatusIcon,
      @NonNull AppCompatTextView tvHintMessage) {
    this.rootView = rootView;
    this.statusIcon = ivStatusIcon;
    this.hintMessage = tvHintMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the CardView itself; with true it would
    // return the parent, and bind would look in the wrong tree.
    View view = inflater.inflate(R.layout.hint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static HintDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The icon is searched first and the message second; the first null breaks out with id set to
    // that child's id, and the code after the block reports it.
    missingId: {
      id = R.id.iv_status_icon;
      AppCompatImageView ivStatusIcon = rootView.findViewById(id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.tv_hint_message;
      AppCompatTextView tvHintMessage = rootView.findViewById(id);
      if (tvHintMessage == null) {
        break missingId;
      }

      // Both children exist; the root must be a CardView for this cast to succeed.
      return new HintDialogBinding((CardView) rootView, ivStatusIcon, tvHintMessage);
    }
    // Resolves the failing id to its resource name, for example one ending in id/tv_hint_message,
    // and throws a NullPointerException that carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
