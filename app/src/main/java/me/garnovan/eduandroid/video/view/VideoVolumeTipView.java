/*
 * Inflates the volume tip into itself. Each show call writes the percent into the label and makes
 * the view visible.
 */
package me.garnovan.eduandroid.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allusiontech.ydt.R;

/**
 * The volume tip shown while the video screen is swiped (player_media_center_volume).
 */
public class VideoVolumeTipView extends FrameLayout {

    public VideoVolumeTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.player_media_center_volume, this);
    }

    /** Shows the volume in percent. */
    public void show(int percent) {
        ((TextView) findViewById(R.id.tv_volume)).setText("音量 " + percent + "%");
        // The percent is not clamped, so show(120) shows 120%. This class has no method that hides
        // the tip again.
        setVisibility(VISIBLE);
    }
}
