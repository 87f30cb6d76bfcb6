/*
 * A frame layout that builds its state page on the first show and then reuses it. The show method
 * adds the page or raises it above the content, hide makes it invisible, and isShow reports its
 * visibility. The icon and hint setters write into views found when the page is inflated, so show
 * must have run once before they are used. The retry listener is read at tap time, so it can be
 * set or changed before or after the page exists.
 */
package me.garnovan.eduandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.allusiontech.ydt.R;

/**
 * A layout that lays a state page (icon and hint, `widget_status_layout`) over its content:
 * loading, empty or error. A tap on the page runs the retry listener, if one is set.
 */
public final class StatusLayout extends FrameLayout {

    /**
     * Null until the first show; the icon and text views below are set in the same step.
     */
    private ViewGroup mMainLayout;
    private ImageView mIconView;
    private TextView mTextView;
    /**
     * Read when the page is tapped, not when it is built, so changing it later takes effect on the
     * next tap.
     */
    private OnClickListener mRetryListener;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        if (mMainLayout == null) {
            // Inflated with this as the parent, for layout params, but not attached, then added
            // once below. Repeated shows therefore never add a second page.
            mMainLayout = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.widget_status_layout, this, false);
            mIconView = mMainLayout.findViewById(R.id.iv_status_icon);
            mTextView = mMainLayout.findViewById(R.id.iv_status_text);
            // the page covers the content and takes its touches
            mMainLayout.setClickable(true);
            // The opaque white background hides the content drawn beneath the page.
            mMainLayout.setBackgroundColor(0xFFFFFFFF);
            mMainLayout.setOnClickListener(view -> {
                if (mRetryListener != null) {
                    // The listener gets the StatusLayout itself as the clicked view, not the inner
                    // page.
                    mRetryListener.onClick(this);
                }
            });
            addView(mMainLayout);
        }
        // Raising the page keeps it above content views added after it was first shown.
        mMainLayout.bringToFront();
        mMainLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (mMainLayout != null) {
            // Hiding before the first show does nothing, since there is no page yet.
            mMainLayout.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isShow() {
        // False before the first show and after hide.
        return mMainLayout != null && mMainLayout.getVisibility() == View.VISIBLE;
    }

    /** 0 shows no icon. */
    public void setIcon(@DrawableRes int id) {
        // Must be called after show has run once; until then the icon view is null.
        if (id == 0) {
            mIconView.setImageDrawable(null);
        } else {
            mIconView.setImageResource(id);
        }
    }

    public void setHint(CharSequence text) {
        // Like setIcon, this needs show to have run once so the text view exists.
        mTextView.setText(text);
    }

    /** Null makes a tap on the page do nothing. */
    public void setOnRetryListener(OnClickListener listener) {
        mRetryListener = listener;
    }
}
