package app.ui.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allusiontech.ydt.R;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;

import java.util.Arrays;
import java.util.HashMap;

import app.base.BaseListAdapter;

/** Entries with check boxes (`select_dialog`, rows `select_item`); single or multiple choice. */
public final class ChoiceDialog {

    private ChoiceDialog() {}

    public static final class Builder extends UIDialog.Builder<Builder> {

        private final SelectAdapter mAdapter;
        private Listener<Object> mListener;

        public Builder(Context context) {
            super(context);
            RecyclerView list = (RecyclerView) setCustomView(R.layout.select_dialog);
            mAdapter = new SelectAdapter(context);
            mAdapter.setOnItemClickListener((recyclerView, itemView, position) -> mAdapter.toggle(position));
            list.setAdapter(mAdapter);
        }

        public Builder setItems(String... items) {
            mAdapter.setData(Arrays.asList((Object[]) items));
            return this;
        }

        /** Checking one entry unchecks the others. */
        public Builder setSingleChoice() {
            mAdapter.mSingle = true;
            return this;
        }

        public Builder setSelected(int... positions) {
            for (int position : positions) {
                mAdapter.mSelected.put(position, mAdapter.getItem(position));
            }
            mAdapter.notifyDataSetChanged();
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder setListener(Listener<?> listener) {
            mListener = (Listener<Object>) listener;
            return this;
        }

        /** Confirm needs at least one checked entry. */
        @Override
        protected void onConfirm() {
            if (mAdapter.mSelected.isEmpty()) {
                return;
            }
            autoDismiss();
            if (mListener != null) {
                mListener.onSelected(getDialog(), new HashMap<>(mAdapter.mSelected));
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

    private static final class SelectAdapter extends BaseListAdapter<Object> {

        private final HashMap<Integer, Object> mSelected = new HashMap<>();
        private boolean mSingle;

        SelectAdapter(Context context) {
            super(context);
        }

        void toggle(int position) {
            if (mSelected.containsKey(position)) {
                if (!mSingle) {
                    mSelected.remove(position);
                }
            } else {
                if (mSingle) {
                    mSelected.clear();
                }
                mSelected.put(position, getItem(position));
            }
            notifyDataSetChanged();
        }

        @Override
        public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(R.layout.select_item) {

                private final TextView mTextView = findViewById(R.id.tv_select_text);
                private final CheckBox mCheckBox = findViewById(R.id.tv_select_checkbox);

                @Override
                public void onBindView(int position) {
                    mTextView.setText(String.valueOf(getItem(position)));
                    mCheckBox.setChecked(mSelected.containsKey(position));
                }
            };
        }
    }

    public interface Listener<T> {

        void onSelected(BaseDialog dialog, HashMap<Integer, T> data);

        default void onCancel(BaseDialog dialog) {}
    }
}
