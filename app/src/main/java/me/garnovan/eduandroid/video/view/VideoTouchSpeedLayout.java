/*
 * Inflates the fast-forward tip layout into itself. It has no methods of its own, so it is shown
 * and hidden through plain visibility.
 */
package me.garnovan.eduandroid.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.allusiontech.ydt.R;

/**
 * The fast-forward tip shown while the video screen is held (video_player_touch_speed_layout).
 */
public class VideoTouchSpeedLayout extends FrameLayout {

    public VideoTouchSpeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_player_touch_speed_layout, this);
    }
}
