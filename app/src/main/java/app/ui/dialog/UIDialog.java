package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.allusiontech.ydt.R;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

/** The frame of the app's centred dialogs (`ui_dialog`): title, content, cancel and confirm. */
public final class UIDialog {

    private UIDialog() {}

    public abstract static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        private final TextView mTitleView;
        private final TextView mCancelView;
        private final View mLineView;
        private final TextView mConfirmView;
        private boolean mAutoDismiss = true;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.ui_dialog);
            setAnimStyle(AnimAction.ANIM_IOS);
            mTitleView = findViewById(R.id.tv_ui_title);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mLineView = findViewById(R.id.v_ui_line);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> onConfirm());
            setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> onCancel());
        }

        /** Puts the kind's own content between the title and the buttons; gives its root. */
        protected View setCustomView(@LayoutRes int id) {
            ViewGroup container = findViewById(R.id.ll_ui_container);
            View content = LayoutInflater.from(getContext()).inflate(id, container, false);
            container.addView(content);
            return content;
        }

        @SuppressWarnings("unchecked")
        public B setTitle(CharSequence text) {
            mTitleView.setText(text);
            return (B) this;
        }

        public B setTitle(@StringRes int id) {
            return setTitle(getContext().getString(id));
        }

        @SuppressWarnings("unchecked")
        public B setConfirmText(CharSequence text) {
            mConfirmView.setText(text);
            return (B) this;
        }

        /** Empty or null hides the cancel button. */
        @SuppressWarnings("unchecked")
        public B setCancelText(CharSequence text) {
            mCancelView.setText(text);
            int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
            mCancelView.setVisibility(visibility);
            mLineView.setVisibility(visibility);
            return (B) this;
        }

        /** Whether a tap on confirm or cancel closes the dialog before the listener runs. */
        @SuppressWarnings("unchecked")
        public B setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return (B) this;
        }

        protected void autoDismiss() {
            if (mAutoDismiss) {
                dismiss();
            }
        }

        protected abstract void onConfirm();

        protected abstract void onCancel();
    }
}
