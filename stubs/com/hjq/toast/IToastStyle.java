package com.hjq.toast;

/**
 * Stand-in for ToastUtils' toast look (com.hjq.toast, not served here).
 */
public interface IToastStyle {

    int getGravity();

    int getCornerRadius();

    int getBackgroundColor();

    int getTextColor();

    float getTextSize();

    int getPadding();
}
