package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for ToastUtils (com.hjq.toast, not served here): shows a styled toast from any thread,
 * after the interceptor had its say.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Application sApplication;
    private static IToastStyle sStyle;
    private static IToastInterceptor sInterceptor;

    private ToastUtils() {}

    public static void init(Application application, IToastStyle style) {
        sApplication = application;
        sStyle = style;
    }

    public static void setToastInterceptor(IToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void show(int id) {
        show(sApplication.getResources().getText(id));
    }

    public static void show(CharSequence text) {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init has not been called");
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MAIN.post(() -> {
            Toast toast = new Toast(sApplication);
            toast.setView(createView(text));
            toast.setGravity(sStyle.getGravity(), 0, 0);
            toast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (sInterceptor != null && sInterceptor.intercept(toast, text)) {
                return;
            }
            // Each call shows a new Toast and never cancels the one before, so toasts queue,
            // whereas ToastUtils cancels the shown toast first.
            toast.show();
        });
    }

    private static TextView createView(CharSequence text) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(sStyle.getBackgroundColor());
        background.setCornerRadius(sStyle.getCornerRadius());
        TextView view = new TextView(sApplication);
        view.setBackground(background);
        view.setTextColor(sStyle.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sStyle.getTextSize());
        int padding = sStyle.getPadding();
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(text);
        return view;
    }
}
