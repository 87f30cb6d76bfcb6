/*
 * Inflates the loading spinner layout into itself. The class adds no behaviour, so showing or
 * hiding it is plain visibility.
 */
package me.garnovan.eduandroid.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.allusiontech.ydt.R;

/**
 * The loading overlay of the video screen: a spinner (video_player_loading_layout).
 */
public class VideoLoadingLayout extends FrameLayout {

    public VideoLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_player_loading_layout, this);
    }
}
