/*
 * Inflates the error layout into itself. One show call writes the message, wires the retry button
 * and makes the overlay visible.
 */
package me.garnovan.eduandroid.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allusiontech.ydt.R;

/**
 * The play error overlay of the video screen (video_player_play_error_view): a message and a retry button.
 */
public class VideoPlayerPlayErrorView extends FrameLayout {

    public VideoPlayerPlayErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_player_play_error_view, this);
    }

    /** Shows the message; the retry button runs the listener. */
    public void show(CharSequence message, OnClickListener retryListener) {
        ((TextView) findViewById(R.id.video_error_content)).setText(message);
        // Each call replaces the button's previous listener, so a tap runs only the latest one.
        // Passing null leaves the button with no click action.
        findViewById(R.id.video_error_retry).setOnClickListener(retryListener);
        setVisibility(VISIBLE);
    }
}
