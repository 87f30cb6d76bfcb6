/*
 * Binds the image preview item layout, whose root is itself a PhotoView, so no children are looked
 * up. inflate creates the view and bind wraps it after a null check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Implementation for image_preview_item.xml
 */
public final class ImagePreviewItemBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  private ImagePreviewItemBinding(@NonNull PhotoView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the PhotoView root, not the parent, is handed to bind.
    View view = inflater.inflate(R.layout.image_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ImagePreviewItemBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, the null check is the only validation; a null root fails here
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a PhotoView; any other view type fails this cast.
    return new ImagePreviewItemBinding((PhotoView) rootView);
  }
}
