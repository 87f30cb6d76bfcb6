/*
 * Inflates the audio-only overlay into itself when constructed and sets its title text on request.
 */
package me.garnovan.eduandroid.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allusiontech.ydt.R;

/**
 * The audio-only mode overlay of the video screen (layout_audio_mode): it shows the title of what plays.
 */
public class VideoAudioModeView extends FrameLayout {

    public VideoAudioModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated views as children, which is what lets
        // setTitle find the title view by id.
        LayoutInflater.from(context).inflate(R.layout.layout_audio_mode, this);
    }

    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.tv_audio_title)).setText(title);
    }
}
