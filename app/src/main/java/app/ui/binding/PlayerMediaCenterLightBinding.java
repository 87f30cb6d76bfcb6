/*
 * Binds a RelativeLayout whose root is also exposed as centerLight, alongside a TextView child
 * exposed as lightText. bind casts the root first, then requires the view with id tv_light, and
 * passes the root twice to the constructor so that getRoot and centerLight return the same object.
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

/**
 * ViewBinding for {@code player_media_center_light.xml}.
 */
public final class PlayerMediaCenterLightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same reference as rootView, not a separate child view.
   */
  @NonNull
  public final RelativeLayout centerLight;

  @NonNull
  public final TextView lightText;

  private PlayerMediaCenterLightBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlCenterLight, @NonNull TextView tvLight) {
    this.rootView = rootView;
    this.centerLight = rlCenterLight;
    this.lightText = tvLight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerMediaCenterLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerMediaCenterLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToParent true attaches the root afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.player_media_center_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerMediaCenterLightBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException before tv_light is checked.
    RelativeLayout rlCenterLight = (RelativeLayout) rootView;

    int id;
    // If tv_light is absent, the break skips the constructor, and id still names it for the
    // exception.
    missingId: {
      id = R.id.tv_light;
      TextView tvLight = (TextView) rootView.findViewById(id);
      if (tvLight == null) {
        break missingId;
      }

      // The root appears twice: once as the root and once as centerLight.
      return new PlayerMediaCenterLightBinding((RelativeLayout) rootView, rlCenterLight, tvLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
