/*
 * Inflates the brightness tip into itself. Each show call writes the percent into the label and
 * makes the view visible.
 */
package me.garnovan.eduandroid.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allusiontech.ydt.R;

/**
 * The brightness tip shown while the video screen is swiped (player_media_center_light).
 */
public class VideoLightTipView extends FrameLayout {

    public VideoLightTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.player_media_center_light, this);
    }

    /** Shows the brightness in percent. */
    public void show(int percent) {
        ((TextView) findViewById(R.id.tv_light)).setText("亮度 " + percent + "%");
        // The number is shown as given, with no clamping: show(45) puts 45% after the label
        // prefix. Nothing in this class hides the view again.
        setVisibility(VISIBLE);
    }
}
