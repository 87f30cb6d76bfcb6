package me.garnovan.eduandroid.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The loading overlay of the video screen. Its content comes from the layout that declares it.
 */
public class VideoLoadingLayout extends FrameLayout {

    public VideoLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
