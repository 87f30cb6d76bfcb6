/*
 * Binds the video network layout: a RelativeLayout root holding matching land and port sets, each
 * with a content TextView, a button TextView and a containing LinearLayout. inflate creates the
 * tree and calls bind. bind finds all six children by id before calling the private constructor,
 * so no field is null. A missing child makes bind throw with that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

/**
 * Implementation for video_layout_network.xml
 */
public final class VideoLayoutNetworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView playButtonLand;

  @NonNull
  public final TextView playButtonPort;

  @NonNull
  public final TextView playContentLand;

  @NonNull
  public final TextView playContentPort;

  /**
   * The two LinearLayout fields come from flow_play_layout_land and flow_play_layout_port; the
   * TextView fields are looked up separately, with no parent-child link checked between them.
   */
  @NonNull
  public final LinearLayout playLayoutLand;

  @NonNull
  public final LinearLayout playLayoutPort;

  private VideoLayoutNetworkBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView flowPlayButtonLand, @NonNull TextView flowPlayButtonPort,
      @NonNull TextView flowPlayContentLand, @NonNull TextView flowPlayContentPort,
      @NonNull LinearLayout flowPlayLayoutLand, @NonNull LinearLayout flowPlayLayoutPort) {
    this.rootView = rootView;
    this.playButtonLand = flowPlayButtonLand;
    this.playButtonPort = flowPlayButtonPort;
    this.playContentLand = flowPlayContentLand;
    this.playContentPort = flowPlayContentPort;
    this.playLayoutLand = flowPlayLayoutLand;
    this.playLayoutPort = flowPlayLayoutPort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLayoutNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLayoutNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the RelativeLayout root, not the parent, is what bind
    // searches; addView attaches it afterwards if requested.
    View view = inflater.inflate(R.layout.video_layout_network, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static VideoLayoutNetworkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Six lookups in the order button, content, layout, land before port within each pair; the
    // first null exits with id holding it, so only that view is reported.
    missingId: {
      id = R.id.flow_play_button_land;
      TextView flowPlayButtonLand = rootView.findViewById(id);
      if (flowPlayButtonLand == null) {
        break missingId;
      }

      id = R.id.flow_play_button_port;
      TextView flowPlayButtonPort = rootView.findViewById(id);
      if (flowPlayButtonPort == null) {
        break missingId;
      }

      id = R.id.flow_play_content_land;
      TextView flowPlayContentLand = rootView.findViewById(id);
      if (flowPlayContentLand == null) {
        break missingId;
      }

      id = R.id.flow_play_content_port;
      TextView flowPlayContentPort = rootView.findViewById(id);
      if (flowPlayContentPort == null) {
        break missingId;
      }

      id = R.id.flow_play_layout_land;
      LinearLayout flowPlayLayoutLand = rootView.findViewById(id);
      if (flowPlayLayoutLand == null) {
        break missingId;
      }

      id = R.id.flow_play_layout_port;
      LinearLayout flowPlayLayoutPort = rootView.findViewById(id);
      if (flowPlayLayoutPort == null) {
        break missingId;
      }

      // All six children exist; the root must be a RelativeLayout or the cast throws.
      return new VideoLayoutNetworkBinding((RelativeLayout) rootView, flowPlayButtonLand,
          flowPlayButtonPort, flowPlayContentLand, flowPlayContentPort, flowPlayLayoutLand,
          flowPlayLayoutPort);
    }
    // Resolves the last id tried to its resource name, for example one ending in
    // id/flow_play_layout_port, and throws a NullPointerException that names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
