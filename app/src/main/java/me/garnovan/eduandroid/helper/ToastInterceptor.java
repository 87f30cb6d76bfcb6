/*
 * Logs each toast's text through Timber at info level.
 */
package me.garnovan.eduandroid.helper;

import android.widget.Toast;

import com.hjq.toast.IToastInterceptor;

import timber.log.Timber;

/**
 *    desc   : Toast 拦截器: 不拦截, 把每条 Toast 的文本写进日志
 */
public final class ToastInterceptor implements IToastInterceptor {

    @Override
    public boolean intercept(Toast toast, CharSequence text) {
        Timber.i("Toast: %s", text);
        // Returning false lets the toast show as usual.
        return false;
    }
}
