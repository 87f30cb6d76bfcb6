/*
 * Binds the image preview layout: a FrameLayout root holding a CircleIndicator, a text indicator
 * and a PhotoViewPager. inflate creates the tree and calls bind. bind resolves the three children
 * by id in a fixed order, then passes them to the private constructor, so the public fields are
 * never null. A missing child makes bind throw with its resource name rather than return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

import me.garnovan.eduandroid.widget.PhotoViewPager;
import me.relex.circleindicator.CircleIndicator;

/**
 * Implementation for image_preview_activity.xml
 */
public final class ImagePreviewActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final AppCompatTextView indicatorText;

  /**
   * Holds the same view found under vp_image_preview_pager; the class exposes both indicator views
   * beside it without linking them to the pager.
   */
  @NonNull
  public final PhotoViewPager pager;

  private ImagePreviewActivityBinding(@NonNull FrameLayout rootView,
      @NonNull CircleIndicator ciImagePreviewIndicator,
      @NonNull AppCompatTextView tvImagePreviewIndicator, @NonNull PhotoViewPager vpImagePreviewPager) {
    this.rootView = rootView;
    this.indicator = ciImagePreviewIndicator;
    this.indicatorText = tvImagePreviewIndicator;
    this.pager = vpImagePreviewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the layout's own FrameLayout root reaches bind; when
    // attachToParent is true, addView attaches it to the parent afterwards.
    View view = inflater.inflate(R.layout.image_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ImagePreviewActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups go in the order indicator, text, pager; the first one that returns null ends the
    // block with id holding its id, so later views are not checked.
    missingId: {
      id = R.id.ci_image_preview_indicator;
      CircleIndicator ciImagePreviewIndicator = rootView.findViewById(id);
      if (ciImagePreviewIndicator == null) {
        break missingId;
      }

      id = R.id.tv_image_preview_indicator;
      AppCompatTextView tvImagePreviewIndicator = rootView.findViewById(id);
      if (tvImagePreviewIndicator == null) {
        break missingId;
      }

      id = R.id.vp_image_preview_pager;
      PhotoViewPager vpImagePreviewPager = rootView.findViewById(id);
      if (vpImagePreviewPager == null) {
        break missingId;
      }

      // All three children were found; the root must be a FrameLayout or the cast throws.
      return new ImagePreviewActivityBinding((FrameLayout) rootView, ciImagePreviewIndicator,
          tvImagePreviewIndicator, vpImagePreviewPager);
    }
    // Builds the error text from the resource name of the id left set when the block was exited,
    // for example one ending in id/vp_image_preview_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
