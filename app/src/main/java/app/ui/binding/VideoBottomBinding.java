/*
 * Gives typed access to sixteen required views of the include_video_bottom layout: three
 * ImageViews, four LinearLayouts, two HotspotSeekBars and seven TextViews. Its inflate does not
 * create a detached root of its own. Instead it adds the layout's content straight into a
 * caller-supplied parent, binds that parent, and getRoot returns the parent itself. bind can also
 * be called on any view that already contains these children. It resolves them in a fixed order
 * and throws on the first one missing; otherwise every field of the result is non-null and never
 * reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.allusiontech.ydt.R;

import me.garnovan.eduandroid.video.view.HotspotSeekBar;

public final class VideoBottomBinding implements ViewBinding {

    /**
     * The three ImageViews are told apart only by their ids, iv_next_video, iv_play_pause and
     * iv_video_full_screen.
     */
    @NonNull
    public final ImageView ivNextVideo;

    @NonNull
    public final ImageView ivPlayPause;

    @NonNull
    public final ImageView ivVideoFullScreen;

    /**
     * Four LinearLayout fields share one type. bind pairs each with its own id, so their position
     * in the constructor call must match the parameter order.
     */
    @NonNull
    public final LinearLayout llLandscapeProgress;

    @NonNull
    public final LinearLayout llPortraitProgress;

    @NonNull
    public final LinearLayout llProgressAndFullscreen;

    @NonNull
    public final LinearLayout llSpeedDefSelect;

    /**
     * sbPortraitProgress and sbProgress are both HotspotSeekBar, found by sb_portrait_progress and
     * sb_progress respectively.
     */
    @NonNull
    public final HotspotSeekBar sbPortraitProgress;

    @NonNull
    public final HotspotSeekBar sbProgress;

    /**
     * Seven TextView fields follow. The compiler cannot catch two of them passed in swapped
     * positions, so only the ids and the argument order keep them straight.
     */
    @NonNull
    public final TextView tvCurrentTime;

    @NonNull
    public final TextView tvPlayDefinition;

    @NonNull
    public final TextView tvPlaySpeed;

    @NonNull
    public final TextView tvPortraitCurrentTime;

    @NonNull
    public final TextView tvPortraitVideoTime;

    @NonNull
    public final TextView tvVideoSelect;

    @NonNull
    public final TextView tvVideoTime;

    /**
     * Typed as plain View because it is whatever bind received; through inflate that is the
     * caller's parent, not a view this class created.
     */
    @NonNull
    private final View rootView;

    private VideoBottomBinding(@NonNull View rootView, @NonNull ImageView ivNextVideo,
            @NonNull ImageView ivPlayPause, @NonNull ImageView ivVideoFullScreen,
            @NonNull LinearLayout llLandscapeProgress, @NonNull LinearLayout llPortraitProgress,
            @NonNull LinearLayout llProgressAndFullscreen, @NonNull LinearLayout llSpeedDefSelect,
            @NonNull HotspotSeekBar sbPortraitProgress, @NonNull HotspotSeekBar sbProgress,
            @NonNull TextView tvCurrentTime, @NonNull TextView tvPlayDefinition,
            @NonNull TextView tvPlaySpeed, @NonNull TextView tvPortraitCurrentTime,
            @NonNull TextView tvPortraitVideoTime, @NonNull TextView tvVideoSelect,
            @NonNull TextView tvVideoTime) {
        this.rootView = rootView;
        this.ivNextVideo = ivNextVideo;
        this.ivPlayPause = ivPlayPause;
        this.ivVideoFullScreen = ivVideoFullScreen;
        this.llLandscapeProgress = llLandscapeProgress;
        this.llPortraitProgress = llPortraitProgress;
        this.llProgressAndFullscreen = llProgressAndFullscreen;
        this.llSpeedDefSelect = llSpeedDefSelect;
        this.sbPortraitProgress = sbPortraitProgress;
        this.sbProgress = sbProgress;
        this.tvCurrentTime = tvCurrentTime;
        this.tvPlayDefinition = tvPlayDefinition;
        this.tvPlaySpeed = tvPlaySpeed;
        this.tvPortraitCurrentTime = tvPortraitCurrentTime;
        this.tvPortraitVideoTime = tvPortraitVideoTime;
        this.tvVideoSelect = tvVideoSelect;
        this.tvVideoTime = tvVideoTime;
    }

    @NonNull
    public static VideoBottomBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress so that, when a check fails and control leaves
        // the labelled block, the exception names the first missing view.
        int id;
        missingId:
        {
            // Sixteen lookups run in field order, from iv_next_video to tv_video_time, each only
            // after all earlier ones succeeded. Because findViewById searches the whole subtree,
            // binding a parent that holds other content can match any descendant with one of these
            // ids, not just views from this layout.
            id = R.id.iv_next_video;
            ImageView ivNextVideo = rootView.findViewById(R.id.iv_next_video);
            if (ivNextVideo != null) {
                id = R.id.iv_play_pause;
                ImageView ivPlayPause = rootView.findViewById(R.id.iv_play_pause);
                if (ivPlayPause != null) {
                    id = R.id.iv_video_full_screen;
                    ImageView ivVideoFullScreen = rootView.findViewById(R.id.iv_video_full_screen);
                    if (ivVideoFullScreen != null) {
                        id = R.id.ll_landscape_progress;
                        LinearLayout llLandscapeProgress = rootView.findViewById(
                                R.id.ll_landscape_progress);
                        if (llLandscapeProgress != null) {
                            id = R.id.ll_portrait_progress;
                            LinearLayout llPortraitProgress = rootView.findViewById(
                                    R.id.ll_portrait_progress);
                            if (llPortraitProgress != null) {
                                id = R.id.ll_progress_and_fullscreen;
                                LinearLayout llProgressAndFullscreen = rootView.findViewById(
                                        R.id.ll_progress_and_fullscreen);
                                if (llProgressAndFullscreen != null) {
                                    id = R.id.ll_speed_def_select;
                                    LinearLayout llSpeedDefSelect = rootView.findViewById(
                                            R.id.ll_speed_def_select);
                                    if (llSpeedDefSelect != null) {
                                        id = R.id.sb_portrait_progress;
                                        // Both seek bars are required; bind throws if either
                                        // sb_portrait_progress or sb_progress is absent.
                                        HotspotSeekBar sbPortraitProgress = rootView.findViewById(
                                                R.id.sb_portrait_progress);
                                        if (sbPortraitProgress != null) {
                                            id = R.id.sb_progress;
                                            HotspotSeekBar sbProgress = rootView.findViewById(
                                                    R.id.sb_progress);
                                            if (sbProgress != null) {
                                                id = R.id.tv_current_time;
                                                TextView tvCurrentTime = rootView.findViewById(
                                                        R.id.tv_current_time);
                                                if (tvCurrentTime != null) {
                                                    id = R.id.tv_play_definition;
                                                    TextView tvPlayDefinition =
                                                            rootView.findViewById(
                                                                    R.id.tv_play_definition);
                                                    if (tvPlayDefinition != null) {
                                                        id = R.id.tv_play_speed;
                                                        TextView tvPlaySpeed = rootView.findViewById(
                                                                R.id.tv_play_speed);
                                                        if (tvPlaySpeed != null) {
                                                            id = R.id.tv_portrait_current_time;
                                                            TextView tvPortraitCurrentTime =
                                                                    rootView.findViewById(
                                                                            R.id.tv_portrait_current_time);
                                                            if (tvPortraitCurrentTime != null) {
                                                                id = R.id.tv_portrait_video_time;
                                                                TextView tvPortraitVideoTime =
                                                                        rootView.findViewById(
                                                                                R.id.tv_portrait_video_time);
                                                                if (tvPortraitVideoTime != null) {
                                                                    id = R.id.tv_video_select;
                                                                    TextView tvVideoSelect =
                                                                            rootView.findViewById(
                                                                                    R.id.tv_video_select);
                                                                    if (tvVideoSelect != null) {
                                                                        id = R.id.tv_video_time;
                                                                        TextView tvVideoTime =
                                                                                rootView.findViewById(
                                                                                        R.id.tv_video_time);
                                                                        if (tvVideoTime != null) {
                                                                            // Reached only after all sixteen lookups succeed.
                                                                            // rootView is passed uncast, so any View type is
                                                                            // accepted, and the arguments must keep the
                                                                            // constructor's parameter order.
                                                                            return new VideoBottomBinding(
                                                                                    rootView,
                                                                                    ivNextVideo,
                                                                                    ivPlayPause,
                                                                                    ivVideoFullScreen,
                                                                                    llLandscapeProgress,
                                                                                    llPortraitProgress,
                                                                                    llProgressAndFullscreen,
                                                                                    llSpeedDefSelect,
                                                                                    sbPortraitProgress,
                                                                                    sbProgress,
                                                                                    tvCurrentTime,
                                                                                    tvPlayDefinition,
                                                                                    tvPlaySpeed,
                                                                                    tvPortraitCurrentTime,
                                                                                    tvPortraitVideoTime,
                                                                                    tvVideoSelect,
                                                                                    tvVideoTime);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first eleven lookups succeed but tv_play_speed is absent, id is
        // R.id.tv_play_speed when control leaves the block. The message is then Missing required
        // view with ID: followed by a resource name of the form package:id/tv_play_speed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * This is the only inflate overload, and it has no attachToParent flag. The content always
     * goes into parent, so this class offers no way to inflate a detached instance.
     */
    @NonNull
    public static VideoBottomBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here, with the message parent, before the inflater is touched.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument LayoutInflater.inflate attaches the inflated
        // content to parent. Its return value is unused because bind works on parent.
        inflater.inflate(R.layout.include_video_bottom, parent);
        // Binding parent rather than an inflated root means the lookups cover everything under
        // parent, and getRoot later returns parent.
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the parent given to inflate or the view given to bind, not a root created from
        // this layout.
        return rootView;
    }
}
