package me.garnovan.eduandroid.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The play error overlay of the video screen. Its content comes from the layout that declares it.
 */
public class VideoPlayerPlayErrorView extends FrameLayout {

    public VideoPlayerPlayErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
