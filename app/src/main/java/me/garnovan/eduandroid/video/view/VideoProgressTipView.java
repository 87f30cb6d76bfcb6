/*
 * Inflates the seek tip into itself. The show method fills the position and total-length labels
 * with text the caller has already formatted, then makes the tip visible.
 */
package me.garnovan.eduandroid.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allusiontech.ydt.R;

/**
 * The seek position tip shown while the video screen is swiped (player_media_center_progress).
 */
public class VideoProgressTipView extends FrameLayout {

    public VideoProgressTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.player_media_center_progress, this);
    }

    /** Shows the position the swipe seeks to, out of the whole length. */
    public void show(CharSequence position, CharSequence duration) {
        ((TextView) findViewById(R.id.tv_curtime)).setText(position);
        ((TextView) findViewById(R.id.tv_tottime)).setText(duration);
        // Both labels are set before the visibility changes, so a hidden tip appears already
        // showing the new position and length.
        setVisibility(VISIBLE);
    }
}
