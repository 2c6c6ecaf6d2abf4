// Stand-in for DynamicGrid's BaseDynamicGridAdapter: a grid adapter holding its own ArrayList of items that DynamicGridView can reorder.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<Object> mItems = new ArrayList<Object>();
    private final int mColumnCount;

    protected BaseDynamicGridAdapter(Context context, int columnCount) {
        mContext = context;
        mColumnCount = columnCount;
    }

    public BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this(context, columnCount);
        mItems.addAll(items);
    }

    public Context getContext() {
        return mContext;
    }

    int getColumnCount() {
        return mColumnCount;
    }

    /** Shows a copy of the given items in place of the current ones. */
    public void set(List<?> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void add(int position, Object item) {
        mItems.add(position, item);
        notifyDataSetChanged();
    }

    public void remove(Object item) {
        mItems.remove(item);
        notifyDataSetChanged();
    }

    /** The adapter's own list, in the grid's current order. */
    public List<Object> getItems() {
        return mItems;
    }

    void reorderItems(int from, int to) {
        mItems.add(to, mItems.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
