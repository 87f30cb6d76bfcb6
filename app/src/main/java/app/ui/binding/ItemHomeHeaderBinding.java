/*
 * Binds the home header item layout: a FrameLayout root containing one BGABanner. inflate turns
 * the layout into views and calls bind. bind finds the banner by id before calling the private
 * constructor. If the banner is missing, bind throws with its resource name instead of returning a
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.allusiontech.ydt.R;

/**
 * Implementation for item_home_header.xml
 */
public final class ItemHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BGABanner banner;

  private ItemHomeHeaderBinding(@NonNull FrameLayout rootView, @NonNull BGABanner bgaBanner) {
    this.rootView = rootView;
    this.banner = bgaBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the FrameLayout root, not the parent;
    // attaching, when asked, is done by addView.
    View view = inflater.inflate(R.layout.item_home_header, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemHomeHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only one lookup; if bga_banner is absent, the break leaves id set to it for the error
    // message.
    missingId: {
      id = R.id.bga_banner;
      BGABanner bgaBanner = rootView.findViewById(id);
      if (bgaBanner == null) {
        break missingId;
      }

      // The banner was found; the root must be a FrameLayout or this cast throws.
      return new ItemHomeHeaderBinding((FrameLayout) rootView, bgaBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
