package com.hjq.toast.style;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.hjq.toast.IToastStyle;

/**
 * Stand-in for ToastUtils' dark toast look (com.hjq.toast, not served here): white text on a
 * translucent black, rounded box near the bottom of the screen.
 */
public class ToastBlackStyle implements IToastStyle {

    private final Context mContext;

    public ToastBlackStyle(Context context) {
        mContext = context;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public int getCornerRadius() {
        return dp(8);
    }

    @Override
    public int getBackgroundColor() {
        return 0x88000000;
    }

    @Override
    public int getTextColor() {
        return 0xEEFFFFFF;
    }

    @Override
    public float getTextSize() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, mContext.getResources().getDisplayMetrics());
    }

    @Override
    public int getPadding() {
        return dp(12);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
