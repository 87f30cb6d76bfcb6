package me.garnovan.eduandroid.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The brightness tip shown while the video screen is swiped. Its content comes from the layout that declares it.
 */
public class VideoLightTipView extends FrameLayout {

    public VideoLightTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
