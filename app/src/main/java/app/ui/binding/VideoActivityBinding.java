/*
 * Binds the video screen layout, giving typed access to its TextureView surface, the player
 * container RelativeLayout, a RecyclerView list and eight player overlay views. These overlays are
 * the error and network views, the audio-mode view, the light, progress and volume tip views, the
 * loading layout and the touch-speed layout. inflate builds the ConstraintLayout tree and passes
 * the root to bind. bind resolves all eleven children by ID in a fixed order and throws on the
 * first one absent. Only when every lookup succeeds does it call the private constructor, which
 * stores the views in final fields. Callers then read those fields and getRoot; nothing is looked
 * up again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

import me.garnovan.eduandroid.video.view.VideoAudioModeView;
import me.garnovan.eduandroid.video.view.VideoLightTipView;
import me.garnovan.eduandroid.video.view.VideoLoadingLayout;
import me.garnovan.eduandroid.video.view.VideoPlayerNetworkView;
import me.garnovan.eduandroid.video.view.VideoPlayerPlayErrorView;
import me.garnovan.eduandroid.video.view.VideoProgressTipView;
import me.garnovan.eduandroid.video.view.VideoTouchSpeedLayout;
import me.garnovan.eduandroid.video.view.VideoVolumeTipView;

/**
 * Binding for activity_video.xml.
 */
public final class VideoActivityBinding implements ViewBinding {

    /**
     * The root view of this layout.
     * <p>
     * Type: androidx.constraintlayout.widget.ConstraintLayout
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The ErrorPlayView ID: {@code er_play_view}.
     */
    @NonNull
    public final VideoPlayerPlayErrorView errorPlayView;

    /**
     * The NetworkPlayView ID: {@code net_play_view}.
     */
    @NonNull
    public final VideoPlayerNetworkView networkPlayView;

    /**
     * The PlayVideoLayout ID: {@code rl_play_video}.
     */
    @NonNull
    public final RelativeLayout playVideoLayout;

    /**
     * The VideoList ID: {@code rv_list}.
     */
    @NonNull
    public final RecyclerView videoList;

    /**
     * The VideoTexture ID: {@code tv_video}.
     */
    @NonNull
    public final TextureView videoTexture;

    /**
     * The AudioModeView ID: {@code video_audio_mode_layout}.
     */
    @NonNull
    public final VideoAudioModeView audioModeView;

    /**
     * The LightTipView ID: {@code video_light_layout}.
     */
    @NonNull
    public final VideoLightTipView lightTipView;

    /**
     * The LoadingLayout ID: {@code video_loading_layout}.
     */
    @NonNull
    public final VideoLoadingLayout loadingLayout;

    /**
     * The ProgressTipView ID: {@code video_progress_layout}.
     */
    @NonNull
    public final VideoProgressTipView progressTipView;

    /**
     * The TouchSpeedLayout ID: {@code video_touch_speed_layout}.
     */
    @NonNull
    public final VideoTouchSpeedLayout touchSpeedLayout;

    /**
     * The VolumeTipView ID: {@code video_volume_layout}.
     */
    @NonNull
    public final VideoVolumeTipView volumeTipView;

    /**
     * Only bind calls this constructor. Its parameter order must match the argument order at the
     * bind call site, because several parameters share no type with their neighbours only by
     * chance and a swapped pair of the same type would not fail to compile.
     */
    private VideoActivityBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull VideoPlayerPlayErrorView erPlayView,
                                 @NonNull VideoPlayerNetworkView netPlayView,
                                 @NonNull RelativeLayout rlPlayVideo, @NonNull RecyclerView rvList,
                                 @NonNull TextureView tvVideo,
                                 @NonNull VideoAudioModeView videoAudioModeLayout,
                                 @NonNull VideoLightTipView videoLightLayout,
                                 @NonNull VideoLoadingLayout videoLoadingLayout,
                                 @NonNull VideoProgressTipView videoProgressLayout,
                                 @NonNull VideoTouchSpeedLayout videoTouchSpeedLayout,
                                 @NonNull VideoVolumeTipView videoVolumeLayout) {
        // Every field is assigned once here. The public names differ from the layout IDs, such as
        // videoTexture for tv_video and errorPlayView for er_play_view.
        this.rootView = rootView;
        this.errorPlayView = erPlayView;
        this.networkPlayView = netPlayView;
        this.playVideoLayout = rlPlayVideo;
        this.videoList = rvList;
        this.videoTexture = tvVideo;
        this.audioModeView = videoAudioModeLayout;
        this.lightTipView = videoLightLayout;
        this.loadingLayout = videoLoadingLayout;
        this.progressTipView = videoProgressLayout;
        this.touchSpeedLayout = videoTouchSpeedLayout;
        this.volumeTipView = videoVolumeLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the root is returned detached, and the inflater applies no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always called with false so that it returns this layout's root; had it
        // been true, the return value would be parent, and bind would search from the wrong view.
        View root = inflater.inflate(R.layout.activity_video, parent, false);
        // If attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoActivityBinding bind(@NonNull View rootView) {
        int id;
        // All eleven lookups share id through this labeled block. Any break leaves id holding the
        // single ID that failed, and the code after the block turns that into the message.
        missingId:
        {
            // Lookups run in the order listed, and checking stops at the first failure. For
            // example, if both rv_list and video_volume_layout were absent, the message would name
            // only rv_list, because the search never reaches the volume view.
            id = R.id.er_play_view;
            VideoPlayerPlayErrorView erPlayView = rootView.findViewById(id);
            if (erPlayView == null) {
                break missingId;
            }

            id = R.id.net_play_view;
            VideoPlayerNetworkView netPlayView = rootView.findViewById(id);
            if (netPlayView == null) {
                break missingId;
            }

            id = R.id.rl_play_video;
            RelativeLayout rlPlayVideo = rootView.findViewById(id);
            if (rlPlayVideo == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            // The ID tv_video resolves to a TextureView, so the declared type here must stay a
            // TextureView, or assigning the result fails at run time with a ClassCastException.
            id = R.id.tv_video;
            TextureView tvVideo = rootView.findViewById(id);
            if (tvVideo == null) {
                break missingId;
            }

            id = R.id.video_audio_mode_layout;
            VideoAudioModeView videoAudioModeLayout = rootView.findViewById(id);
            if (videoAudioModeLayout == null) {
                break missingId;
            }

            id = R.id.video_light_layout;
            VideoLightTipView videoLightLayout = rootView.findViewById(id);
            if (videoLightLayout == null) {
                break missingId;
            }

            id = R.id.video_loading_layout;
            VideoLoadingLayout videoLoadingLayout = rootView.findViewById(id);
            if (videoLoadingLayout == null) {
                break missingId;
            }

            id = R.id.video_progress_layout;
            VideoProgressTipView videoProgressLayout = rootView.findViewById(id);
            if (videoProgressLayout == null) {
                break missingId;
            }

            id = R.id.video_touch_speed_layout;
            VideoTouchSpeedLayout videoTouchSpeedLayout = rootView.findViewById(id);
            if (videoTouchSpeedLayout == null) {
                break missingId;
            }

            id = R.id.video_volume_layout;
            VideoVolumeTipView videoVolumeLayout = rootView.findViewById(id);
            if (videoVolumeLayout == null) {
                break missingId;
            }

            // The root is cast only at this point. A root that is not a ConstraintLayout fails
            // with a ClassCastException after all eleven children were found.
            return new VideoActivityBinding((ConstraintLayout) rootView, erPlayView, netPlayView,
                    rlPlayVideo, rvList, tvVideo, videoAudioModeLayout, videoLightLayout,
                    videoLoadingLayout, videoProgressLayout, videoTouchSpeedLayout,
                    videoVolumeLayout);
        }
        // This is reached only through a break. getResourceName converts the numeric id into its
        // resource entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
