// Stand-in for the hjq widget ScaleImageView (AndroidProject template module, not published): an image that shrinks while pressed.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Pressed, the image is drawn at 90 % of its size, as touch feedback for image buttons.
 */
public class ScaleImageView extends AppCompatImageView {

    private static final float PRESSED_SCALE = 0.9f;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        float scale = pressed ? PRESSED_SCALE : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
