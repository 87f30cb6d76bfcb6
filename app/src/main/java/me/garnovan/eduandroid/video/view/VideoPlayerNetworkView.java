/*
 * Overlay that warns the user that a non-WiFi connection is in use before playback continues, with
 * separate portrait and landscape layouts inflated from one resource. showMobileWarning fills both
 * texts, shows only the layout for the current screen mode and fades the overlay in. Tapping
 * either layout's button fades it out and calls OnAllowMobileNetworkListener.onAllow.
 */
package me.garnovan.eduandroid.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import me.garnovan.eduandroid.aop.SingleClick;

import com.allusiontech.ydt.R;


import app.video.stats.DwMediaPlayer;

public class VideoPlayerNetworkView extends LinearLayout implements View.OnClickListener {
    private LinearLayout portLayout;
    private LinearLayout landLayout;
    private TextView portContentText;
    private TextView portButtonText;
    private TextView landContentText;
    private TextView landButtonText;
    private OnAllowMobileNetworkListener networkListener;

    public VideoPlayerNetworkView(Context context) {
        this(context, null);
    }

    public VideoPlayerNetworkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerNetworkView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates into this LinearLayout as the root, so findViews can then find the children
        // here.
        LayoutInflater.from(context).inflate(R.layout.video_layout_network, this);
        findViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        portButtonText.setOnClickListener(this);
        landButtonText.setOnClickListener(this);
    }

    private void setVisibilityAnimated(final int visibility, int animRes) {
        // Returns early when already in the target state, so repeated show or hide calls do not
        // restart the fade.
        if (getVisibility() == visibility) {return;}

        Animation animation = AnimationUtils.loadAnimation(getContext(), animRes);
        startAnimation(animation);

        setVisibility(visibility);
    }

    private void findViews() {
        //竖屏
        portContentText = findViewById(R.id.flow_play_content_port);
        portButtonText = findViewById(R.id.flow_play_button_port);
        portLayout = findViewById(R.id.flow_play_layout_port);
        //横屏
        landContentText = findViewById(R.id.flow_play_content_land);
        landButtonText = findViewById(R.id.flow_play_button_land);
        landLayout = findViewById(R.id.flow_play_layout_land);
    }

    /**
     * 隐藏该layout。
     */
    public void hideView() {
        setVisibilityAnimated(GONE, R.anim.video_set_view_alpha_out);
    }

    /**
     * 设置允许使用移动网络继续播放的监听器
     */
    public void setOnAllowMobileNetworkListener(OnAllowMobileNetworkListener listener) {
        this.networkListener = listener;
    }

    /**
     * mediaPlayer is not read; only isFullScreen decides which layout is shown.
     */
    public void showMobileWarning(@Nullable DwMediaPlayer mediaPlayer, boolean isFullScreen) {
        portContentText.setText("正在使用非WiFi网络，继续播放将产生流量费用");
        landContentText.setText("正在使用非WiFi网络，继续播放将产生流量费用");

        // Full screen shows only the landscape layout, otherwise only the portrait one, so a
        // single prompt and button are visible.
        if (isFullScreen) {
            portLayout.setVisibility(View.GONE);
            landLayout.setVisibility(View.VISIBLE);
        } else {
            landLayout.setVisibility(View.GONE);
            portLayout.setVisibility(View.VISIBLE);
        }

        setVisibilityAnimated(VISIBLE, R.anim.video_set_view_alpha_in);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Both buttons route here; the overlay starts hiding before the listener is told that
        // mobile data is allowed.
        hideView();

        if (networkListener != null) {
            networkListener.onAllow();
        }
    }

    public interface OnAllowMobileNetworkListener {
        void onAllow();
    }
}
