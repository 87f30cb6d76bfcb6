package me.garnovan.eduandroid.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The audio-only mode overlay of the video screen. Its content comes from the layout that declares it.
 */
public class VideoAudioModeView extends FrameLayout {

    public VideoAudioModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
