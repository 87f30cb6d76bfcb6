/*
 * Binds the player's center volume layout, a RelativeLayout root holding one TextView. bind treats
 * the root itself as centerVolume and looks up only the text view, so the only missing-view error
 * it can raise names tv_volume.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class MediaCenterVolumeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same instance that getRoot returns; both fields refer to the cast root view, so a change
   * made through one shows through the other.
   */
  @NonNull
  public final RelativeLayout centerVolume;

  @NonNull
  public final TextView volume;

  private MediaCenterVolumeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlCenterVolume, @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.centerVolume = rlCenterVolume;
    this.volume = tvVolume;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaCenterVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaCenterVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; when attachToParent is true the root is added
    // afterwards, after layout params from the parent were applied.
    View root = inflater.inflate(R.layout.player_media_center_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaCenterVolumeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any id is recorded; a root that is not a RelativeLayout throws
      // ClassCastException here, not the missing-view NullPointerException.
      RelativeLayout centerVolume = (RelativeLayout) rootView;
      id = R.id.tv_volume;
      TextView volume = rootView.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      // Passes the root twice, once as the root field and once as centerVolume, because the layout
      // has no separate container child.
      return new MediaCenterVolumeBinding((RelativeLayout) rootView, centerVolume, volume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
