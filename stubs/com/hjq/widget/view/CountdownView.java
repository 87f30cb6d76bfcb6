// Stand-in for the hjq widget CountdownView (AndroidProject template module, not published): a button text that counts down seconds.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * {@link #start()} shows the remaining seconds once a second and keeps the view disabled until the count ends;
 * then the original text comes back and the view is enabled again.
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    /** Seconds a countdown lasts. */
    private static final int TOTAL_SECONDS = 60;

    private CharSequence mRecordText;
    private int mCurrentSecond;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        removeCallbacks(this);
        if (mCurrentSecond == 0) {
            mRecordText = getText();
        }
        setEnabled(false);
        // Always 60 seconds here, whereas hjq's CountdownView lets callers change the length with
        // setTotalTime.
        mCurrentSecond = TOTAL_SECONDS;
        post(this);
    }

    @Override
    public void run() {
        if (mCurrentSecond == 0) {
            setText(mRecordText);
            setEnabled(true);
            return;
        }
        setText(mCurrentSecond + " s");
        mCurrentSecond--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
