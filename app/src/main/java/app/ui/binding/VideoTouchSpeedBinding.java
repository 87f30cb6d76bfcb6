/*
 * Inflates or binds the video_player_touch_speed_layout, a FrameLayout root holding a status
 * TextView and an ImageView. inflate creates the tree and passes its root to bind. bind resolves
 * both children by id and returns the binding, or throws a NullPointerException naming the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class VideoTouchSpeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView fastForwardStatusText;

  @NonNull
  public final ImageView fastForwardView;

  private VideoTouchSpeedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView ffStatusText, @NonNull ImageView ffView) {
    this.rootView = rootView;
    this.fastForwardStatusText = ffStatusText;
    this.fastForwardView = ffView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTouchSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTouchSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root for bind. attachToParent true then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.video_player_touch_speed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTouchSpeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing ff_status_text breaks out with id still set to it, so the ff_view lookup is
    // skipped.
    missingId: {
      id = R.id.ff_status_text;
      TextView ffStatusText = rootView.findViewById(id);
      if (ffStatusText == null) {
        break missingId;
      }

      id = R.id.ff_view;
      ImageView ffView = rootView.findViewById(id);
      if (ffView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new VideoTouchSpeedBinding((FrameLayout) rootView, ffStatusText, ffView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
