package app.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.allusiontech.ydt.R;
import com.hjq.base.BaseDialog;

/** A message with cancel and confirm (`message_dialog`). */
public final class ConfirmDialog {

    private ConfirmDialog() {}

    public static final class Builder extends UIDialog.Builder<Builder> {

        private final TextView mMessageView;
        private Listener mListener;

        public Builder(Context context) {
            super(context);
            mMessageView = (TextView) setCustomView(R.layout.message_dialog);
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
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
                mListener.onConfirm(getDialog());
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

        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {}
    }
}
