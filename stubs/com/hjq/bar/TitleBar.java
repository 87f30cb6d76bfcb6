// Stand-in for TitleBar (com.hjq:titlebar, not served here): a title bar with a back icon on the left, a centred title and a right title.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allusiontech.ydt.R;

/**
 * Built from the default initializer (background, text views, back icon); the layout attribute
 * {@code bar_title} or {@link #setTitle} gives the title, {@link #setLeftIcon} changes or (null) hides the
 * back icon. The {@link OnTitleBarListener} hears taps on the back icon and on the right title.
 */
public class TitleBar extends FrameLayout {

    private static ITitleBarInitializer sDefaultInitializer;

    private final TextView mLeftView;
    private final TextView mTitleView;
    private TextView mRightView;
    private OnTitleBarListener mListener;

    public static void setDefaultInitializer(ITitleBarInitializer initializer) {
        sDefaultInitializer = initializer;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mLeftView = sDefaultInitializer != null ? sDefaultInitializer.createTextView(context) : new TextView(context);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setPadding(padding, 0, padding, 0);
        mTitleView = sDefaultInitializer != null ? sDefaultInitializer.createTextView(context) : new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine();
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        mLeftView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onLeftClick(view);
            }
        });
        if (sDefaultInitializer != null) {
            if (getBackground() == null) {
                setBackground(sDefaultInitializer.getBackgroundDrawable(context));
            }
            setLeftIcon(sDefaultInitializer.getBackIcon(context));
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitleView.setText(array.getString(R.styleable.TitleBar_bar_title));
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // not given a height: one action bar row plus the padding (e.g. the status bar's)
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics())
                    + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /** A null icon hides the back icon. */
    public void setLeftIcon(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mLeftView.setCompoundDrawables(drawable, null, null, null);
        mLeftView.setVisibility(drawable != null ? VISIBLE : GONE);
    }

    /** A text on the right. */
    public void setRightTitle(CharSequence title) {
        if (mRightView == null) {
            mRightView = sDefaultInitializer != null ? sDefaultInitializer.createTextView(getContext()) : new TextView(getContext());
            mRightView.setGravity(Gravity.CENTER_VERTICAL);
            mRightView.setPadding(mLeftView.getPaddingLeft(), 0, mLeftView.getPaddingRight(), 0);
            addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
            mRightView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onRightClick(view);
                }
            });
        }
        mRightView.setText(title);
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }
}
