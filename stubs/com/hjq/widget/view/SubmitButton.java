// Stand-in for the hjq widget SubmitButton (AndroidProject template module, not published): a button that shows progress, success or error.
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * While in progress the button is disabled and draws a turning arc instead of its text; success draws a
 * tick and stays disabled; an error draws a cross and goes back to the normal button after the given delay.
 */
public class SubmitButton extends AppCompatButton {

    private static final int STATE_NONE = 0;
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_SUCCEED = 2;
    private static final int STATE_ERROR = 3;

    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private final Runnable mResetRunnable = this::reset;

    private int mState = STATE_NONE;
    private int mArcStart;

    public SubmitButton(Context context) {
        this(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMarkPaint.setStyle(Paint.Style.STROKE);
        mMarkPaint.setStrokeCap(Paint.Cap.ROUND);
        mMarkPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void showProgress() {
        removeCallbacks(mResetRunnable);
        setState(STATE_PROGRESS);
    }

    public void showSucceed() {
        removeCallbacks(mResetRunnable);
        setState(STATE_SUCCEED);
    }

    /** Shows the error mark for {@code delay} milliseconds, then the normal button again. */
    public void showError(long delay) {
        removeCallbacks(mResetRunnable);
        setState(STATE_ERROR);
        postDelayed(mResetRunnable, delay);
    }

    private void reset() {
        setState(STATE_NONE);
    }

    private void setState(int state) {
        mState = state;
        setEnabled(state == STATE_NONE || state == STATE_ERROR);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mState == STATE_NONE) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 4f;
        mMarkPaint.setColor(mState == STATE_ERROR ? Color.RED : getCurrentTextColor());
        if (mState == STATE_PROGRESS) {
            mArcBounds.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(mArcBounds, mArcStart, 270, false, mMarkPaint);
            mArcStart = (mArcStart + 12) % 360;
            postInvalidateOnAnimation();
        } else if (mState == STATE_SUCCEED) {
            canvas.drawLine(cx - r, cy, cx - r / 3f, cy + r * 2 / 3f, mMarkPaint);
            canvas.drawLine(cx - r / 3f, cy + r * 2 / 3f, cx + r, cy - r * 2 / 3f, mMarkPaint);
        } else {
            canvas.drawLine(cx - r, cy - r, cx + r, cy + r, mMarkPaint);
            canvas.drawLine(cx - r, cy + r, cx + r, cy - r, mMarkPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mResetRunnable);
        super.onDetachedFromWindow();
    }
}
