package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allusiontech.ydt.R;
import com.hjq.base.BaseDialog;

/** A one-line text input with a tip below it (`input_dialog`). */
public final class InputDialog {

    private InputDialog() {}

    public static final class Builder extends UIDialog.Builder<Builder> {

        private final EditText mInputView;
        private final View mTipsLayout;
        private final TextView mTipsView;
        private Listener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.input_dialog);
            mInputView = findViewById(R.id.tv_input_message);
            mTipsLayout = findViewById(R.id.ll_input_tips);
            mTipsView = findViewById(R.id.tv_input_tips);
        }

        /** The text the input starts with. */
        public Builder setContent(CharSequence text) {
            mInputView.setText(text);
            mInputView.setSelection(mInputView.getText().length());
            return this;
        }

        public Builder setHint(CharSequence text) {
            mInputView.setHint(text);
            return this;
        }

        /** Empty or null hides the tip. */
        public Builder setTip(CharSequence text) {
            mTipsView.setText(text);
            mTipsLayout.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setListener(Listener listener) {
            mListener = listener;
            return this;
        }

        @Override
        protected void onConfirm() {
            autoDismiss();
            if (mListener != null) {
                mListener.onConfirm(getDialog(), mInputView.getText().toString());
            }
        }

        @Override
        protected void onCancel() {
            autoDismiss();
            if (mListener != null) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface Listener {

        void onConfirm(BaseDialog dialog, String content);

        default void onCancel(BaseDialog dialog) {}
    }
}
