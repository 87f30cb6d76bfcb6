package app.ui.dialog;

import android.content.Context;

import com.allusiontech.ydt.R;
import com.hjq.base.BaseDialog;

/** The wait dialog (`wait_dialog`) shown while a request runs. */
public final class WaitDialog {

    private WaitDialog() {}

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.wait_dialog);
            setCancelable(false);
        }
    }
}
