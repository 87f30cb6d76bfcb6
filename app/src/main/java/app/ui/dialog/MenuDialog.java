package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allusiontech.ydt.R;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;

import java.util.List;

import app.base.BaseListAdapter;

/** A list to pick one entry from (`menu_dialog`, rows `menu_item`), with an optional title. */
public final class MenuDialog {

    private MenuDialog() {}

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final View mTitleLine;
        private final MenuAdapter mAdapter;
        private Listener<Object> mListener;
        private boolean mAutoDismiss = true;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            mTitleView = findViewById(R.id.tv_title);
            mTitleLine = findViewById(R.id.view_title_line);
            setTitle(null);
            mAdapter = new MenuAdapter(context);
            mAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
                autoDismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), position, mAdapter.getItem(position));
                }
            });
            RecyclerView list = findViewById(R.id.rv_menu_list);
            list.setAdapter(mAdapter);
            setOnClickListener(R.id.tv_menu_cancel, (dialog, view) -> {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            });
        }

        /** Empty or null hides the title. */
        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
            mTitleView.setVisibility(visibility);
            mTitleLine.setVisibility(visibility);
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder setList(List<?> data) {
            mAdapter.setData((List<Object>) data);
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(Listener<Object> listener) {
            mListener = listener;
            return this;
        }

        private void autoDismiss() {
            if (mAutoDismiss) {
                dismiss();
            }
        }
    }

    private static final class MenuAdapter extends BaseListAdapter<Object> {

        MenuAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(R.layout.menu_item) {

                private final TextView mTextView = findViewById(R.id.tv_menu_text);
                private final View mLineView = findViewById(R.id.v_menu_line);

                @Override
                public void onBindView(int position) {
                    mTextView.setText(String.valueOf(getItem(position)));
                    mLineView.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
                }
            };
        }
    }

    public interface Listener<T> {

        void onSelected(BaseDialog dialog, int position, T data);

        default void onCancel(BaseDialog dialog) {}
    }
}
