/*
 * Binds the video_player_play_error_view layout: a LinearLayout root holding a content TextView
 * and a retry TextView, with the root also exposed as errorLayout. inflate delegates to bind,
 * which finds the two text views by id and throws a NullPointerException carrying the resource
 * name of the first one missing.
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

public final class VideoPlayErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorContent;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorRetry;

  private VideoPlayErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView videoErrorContent, @NonNull LinearLayout videoErrorLayout,
      @NonNull TextView videoErrorRetry) {
    this.rootView = rootView;
    this.errorContent = videoErrorContent;
    this.errorLayout = videoErrorLayout;
    this.errorRetry = videoErrorRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind gets the layout root. It is added to parent only on
    // request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.video_player_play_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Only video_error_content and video_error_retry can lead to the error path. The layout field
    // never does, because it is cast from the root rather than looked up.
    missingId: {
      id = R.id.video_error_content;
      TextView videoErrorContent = rootView.findViewById(id);
      if (videoErrorContent == null) {
        break missingId;
      }

      // The root view itself is the error layout.
      LinearLayout videoErrorLayout = (LinearLayout) rootView;

      // Because the cast above runs first, a root that is not a LinearLayout throws
      // ClassCastException before this lookup is reached.
      id = R.id.video_error_retry;
      TextView videoErrorRetry = rootView.findViewById(id);
      if (videoErrorRetry == null) {
        break missingId;
      }

      // rootView and errorLayout are the same instance, so getRoot and errorLayout return the same
      // view.
      return new VideoPlayErrorBinding((LinearLayout) rootView, videoErrorContent,
          videoErrorLayout, videoErrorRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
