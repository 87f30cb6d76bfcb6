/*
 * Binds the screen selection dialog layout: four option text views under a LinearLayout root.
 * inflate builds the tree and bind resolves each option by ID before the binding exists, throwing
 * on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class VideoDialogSelectScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Field names follow the IDs with underscores dropped: this comes from tv_screen_16_9,
   * screen43Text from tv_screen_4_3, screenAutoText from tv_screen_auto and screenFullText from
   * tv_screen_full.
   */
  @NonNull
  public final TextView screen169Text;

  @NonNull
  public final TextView screen43Text;

  @NonNull
  public final TextView screenAutoText;

  @NonNull
  public final TextView screenFullText;

  /**
   * All four parameters are TextView, so swapping any two would compile and silently attach
   * handlers or text to the wrong option.
   */
  private VideoDialogSelectScreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvScreen169, @NonNull TextView tvScreen43, @NonNull TextView tvScreenAuto,
      @NonNull TextView tvScreenFull) {
    this.root = rootView;
    this.screen169Text = tvScreen169;
    this.screen43Text = tvScreen43;
    this.screenAutoText = tvScreenAuto;
    this.screenFullText = tvScreenFull;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoDialogSelectScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDialogSelectScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is the explicit addView below and needs
    // a non-null parent when requested.
    View root = inflater.inflate(R.layout.video_dialog_select_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDialogSelectScreenBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow constructor order. If, say, only tv_screen_auto is absent, the first two
    // succeed and the block exits with id equal to R.id.tv_screen_auto.
    missingId: {
      id = R.id.tv_screen_16_9;
      TextView tvScreen169 = rootView.findViewById(id);
      if (tvScreen169 == null) {
        break missingId;
      }

      id = R.id.tv_screen_4_3;
      TextView tvScreen43 = rootView.findViewById(id);
      if (tvScreen43 == null) {
        break missingId;
      }

      id = R.id.tv_screen_auto;
      TextView tvScreenAuto = rootView.findViewById(id);
      if (tvScreenAuto == null) {
        break missingId;
      }

      id = R.id.tv_screen_full;
      TextView tvScreenFull = rootView.findViewById(id);
      if (tvScreenFull == null) {
        break missingId;
      }

      // Reached only when all four options were found; a root other than LinearLayout throws
      // ClassCastException at this cast.
      return new VideoDialogSelectScreenBinding((LinearLayout) rootView, tvScreen169, tvScreen43,
          tvScreenAuto, tvScreenFull);
    }
    // id still holds the ID of the failing lookup, so the message names exactly the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
