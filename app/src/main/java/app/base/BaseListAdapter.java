/*
 * Keeps its items in its own list, which the adapter's item count and getItem read. setData
 * replaces the whole list and redraws it. addData, clearData and removeItem each change the list
 * and then send the matching change notice.
 */
package app.base;

import android.content.Context;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** The app's list adapters: a list of T shown through the subclass's view holders. */
public abstract class BaseListAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /**
     * setData and addData copy the items in, so later changes to the caller's list do not reach
     * the adapter.
     */
    private final List<T> mDataSet = new ArrayList<>();

    public BaseListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public List<T> getData() {
        // Returns the live list; changing it directly sends no change notice.
        return mDataSet;
    }

    /** Replaces the items; null leaves the list empty. */
    public void setData(List<T> data) {
        mDataSet.clear();
        if (data != null) {
            mDataSet.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Appends the items at the end. */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // For example, with 3 items, adding 2 notifies an insert at position 3 with a count of 2.
        int start = mDataSet.size();
        mDataSet.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearData() {
        mDataSet.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    public void removeItem(int position) {
        // The position must be in range, or List.remove throws IndexOutOfBoundsException.
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }
}
