// Stand-in for the hjq widget RatioFrameLayout (AndroidProject template module, not published): a frame with a fixed width:height ratio.
package com.hjq.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.allusiontech.ydt.R;

/**
 * The layout attribute {@code sizeRatio} ("w:h", e.g. "16:9") makes the height follow the measured width.
 * Without it the frame measures as a plain FrameLayout.
 */
public class RatioFrameLayout extends FrameLayout {

    private float mRatio;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        String ratio = array.getString(R.styleable.RatioFrameLayout_sizeRatio);
        array.recycle();
        if (ratio != null) {
            String[] parts = ratio.split(":");
            if (parts.length == 2) {
                float width = Float.parseFloat(parts[0].trim());
                float height = Float.parseFloat(parts[1].trim());
                if (width > 0 && height > 0) {
                    mRatio = width / height;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width / mRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
