/*
 * Binds the indicator_popupwindow layout, exposing its arrow image and description text. The
 * inflate overloads inflate the layout and pass the root to bind, which requires both children and
 * throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

public final class IndicatorPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIndicator;

  @NonNull
  public final TextView hotspotDesc;

  private IndicatorPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIndicator,
      @NonNull TextView hotspotDesc) {
    this.rootView = rootView;
    this.arrowIndicator = arrowIndicator;
    this.hotspotDesc = hotspotDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only shapes layout params. Attaching happens below on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.indicator_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorPopupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: if both children are missing, only arrow_indicator is
    // reported, because the first break ends the block.
    missingId: {
      id = R.id.arrow_indicator;
      ImageView arrowIndicator = rootView.findViewById(id);
      if (arrowIndicator == null) {
        break missingId;
      }

      id = R.id.hotspot_desc;
      TextView hotspotDesc = rootView.findViewById(id);
      if (hotspotDesc == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the root has another type.
      return new IndicatorPopupBinding((LinearLayout) rootView, arrowIndicator, hotspotDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
