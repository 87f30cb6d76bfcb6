package com.hjq.toast;

import android.widget.Toast;

/**
 * Stand-in for ToastUtils' interceptor (com.hjq.toast, not served here): true stops the toast.
 */
public interface IToastInterceptor {

    boolean intercept(Toast toast, CharSequence text);
}
