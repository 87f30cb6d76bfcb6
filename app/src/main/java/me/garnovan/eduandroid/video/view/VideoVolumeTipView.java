package me.garnovan.eduandroid.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The volume tip shown while the video screen is swiped. Its content comes from the layout that declares it.
 */
public class VideoVolumeTipView extends FrameLayout {

    public VideoVolumeTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
