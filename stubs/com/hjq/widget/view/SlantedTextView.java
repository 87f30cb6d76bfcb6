// Stand-in for the hjq widget SlantedTextView (AndroidProject template module, not published): a slanted corner ribbon with text.
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Draws a band across the top-right corner and its text along the band, turned 45 degrees.
 */
public class SlantedTextView extends AppCompatTextView {

    private final Paint mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mBandPath = new Path();

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBandPaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        if (size == 0) {
            return;
        }
        float band = size / 3f;
        float w = getWidth();
        // the band: between the lines x - y = w - size and x - y = w - size + band, cut by the view's edges
        mBandPath.reset();
        mBandPath.moveTo(w - size, 0);
        mBandPath.lineTo(w - size + band, 0);
        mBandPath.lineTo(w, size - band);
        mBandPath.lineTo(w, size);
        mBandPath.close();
        canvas.drawPath(mBandPath, mBandPaint);

        CharSequence text = getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        // centre of the band, then turn so the text runs along it
        float cx = w - size / 2f + band / 4f;
        float cy = size / 2f - band / 4f;
        canvas.rotate(45, cx, cy);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text.toString(), cx, cy - (metrics.ascent + metrics.descent) / 2f, textPaint);
        canvas.restore();
    }
}
