package me.garnovan.eduandroid.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The speed tip shown while the video screen is held. Its content comes from the layout that declares it.
 */
public class VideoTouchSpeedLayout extends FrameLayout {

    public VideoTouchSpeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
