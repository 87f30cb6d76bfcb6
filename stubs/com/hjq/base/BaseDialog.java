// Stand-in for the template's base module (com.hjq.base, not published): dialog and its builder.
package com.hjq.base;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.allusiontech.ydt.R;

import java.util.ArrayList;
import java.util.List;

public class BaseDialog extends AppCompatDialog implements DialogInterface.OnShowListener {

    private final List<OnShowListener> mShowListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogTheme);
        super.setOnShowListener(this);
    }

    /** Typed non-null for Kotlin callers (AppCompatDialog marks it nullable); a missing id still gives null. */
    @NonNull
    @Override
    public <V extends View> V findViewById(@IdRes int id) {
        return super.findViewById(id);
    }

    void addOnShowListener(OnShowListener listener) {
        mShowListeners.add(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        for (OnShowListener listener : mShowListeners) {
            listener.onShow(this);
        }
    }

    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        private int mAnimStyle;
        private int mGravity = Gravity.CENTER;
        private boolean mCancelable = true;
        private final SparseArray<OnClickListener<View>> mClickListeners = new SparseArray<>();
        private final List<OnShowListener> mShowListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        /** Inflates the content at once, so its views can be found before the dialog is shown. */
        @SuppressWarnings("unchecked")
        public B setContentView(@LayoutRes int id) {
            mContentView = LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setAnimStyle(int id) {
            mAnimStyle = id;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        /** The listener runs when the view with this id in the content is clicked. */
        @SuppressWarnings("unchecked")
        public B setOnClickListener(@IdRes int id, OnClickListener<View> listener) {
            mClickListeners.put(id, listener);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B addOnShowListener(OnShowListener listener) {
            mShowListeners.add(listener);
            return (B) this;
        }

        /** Builds the dialog once; later calls give the same one. */
        public BaseDialog create() {
            if (mDialog != null) {
                return mDialog;
            }
            if (mContentView == null) {
                throw new IllegalStateException("setContentView was not called");
            }
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.setContentView(mContentView);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = mGravity;
                params.windowAnimations = mAnimStyle;
                window.setAttributes(params);
            }
            for (int i = 0; i < mClickListeners.size(); i++) {
                OnClickListener<View> listener = mClickListeners.valueAt(i);
                View view = mContentView.findViewById(mClickListeners.keyAt(i));
                if (view != null) {
                    view.setOnClickListener(v -> listener.onClick(dialog, v));
                }
            }
            for (OnShowListener listener : mShowListeners) {
                dialog.addOnShowListener(listener);
            }
            mDialog = dialog;
            return dialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public Context getContext() {
            return mContext;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }
    }

    public interface OnClickListener<V extends View> {

        void onClick(BaseDialog dialog, V view);
    }

    public interface OnShowListener {

        void onShow(BaseDialog dialog);
    }
}
