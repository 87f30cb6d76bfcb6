package app.ui.dialog;

import android.content.Context;
import android.widget.EditText;

import com.allusiontech.ydt.R;
import com.hjq.base.BaseDialog;

/** A password input (`input_passwd_dialog`). */
public final class PasswordDialog {

    private PasswordDialog() {}

    public static final class Builder extends UIDialog.Builder<Builder> {

        private final EditText mPasswordView;
        private Listener mListener;

        public Builder(Context context) {
            super(context);
            mPasswordView = (EditText) setCustomView(R.layout.input_passwd_dialog);
        }

        public Builder setHint(CharSequence text) {
            mPasswordView.setHint(text);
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
                mListener.onConfirm(getDialog(), mPasswordView.getText().toString());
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

        void onConfirm(BaseDialog dialog, String password);

        default void onCancel(BaseDialog dialog) {}
    }
}
