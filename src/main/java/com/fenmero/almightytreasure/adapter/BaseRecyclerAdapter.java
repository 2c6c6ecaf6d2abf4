package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the delegate-driven list adapters: keeps the row items (never null) and redraws the
 * list when they are replaced or appended.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    private final List<T> list = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Replaces all rows with items.
     */
    public void updateItems(List<T> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends items after the current rows.
     */
    public void addItems(List<T> items) {
        int start = list.size();
        list.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }
}
