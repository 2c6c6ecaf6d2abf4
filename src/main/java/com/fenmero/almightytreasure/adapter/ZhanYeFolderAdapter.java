/*
 * Lists folder items and a folder header through an AdapterDelegatesManager, and passes the
 * screen's lifecycle on to the folder delegate. The LifeManager calls onResume and onStop reach
 * only folderDelegate; the header delegate gets no lifecycle calls. Each delegate is given its own
 * view type number by the manager, and the item at each position is matched to the delegate that
 * claims it.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.fenmero.almightytreasure.delegate.FolderDelegate;
import com.fenmero.almightytreasure.delegate.FolderHeaderDelegate;
import com.fenmero.almightytreasure.model.bean.IHomeBean;

import java.util.List;

public class ZhanYeFolderAdapter extends BaseRecyclerAdapter<IHomeBean> implements LifeManager {
    private AdapterDelegatesManager<List<IHomeBean>> delegatesManager = new AdapterDelegatesManager<>();

    /**
     * These are kept as fields, unlike in the search adapters, so lifecycle calls can still reach
     * the folder delegate after registration.
     */
    private FolderDelegate folderDelegate;
    private FolderHeaderDelegate folderHeaderDelegate;

    public ZhanYeFolderAdapter(Context context) {
        super(context);
        folderDelegate = new FolderDelegate(context);
        delegatesManager.addDelegate(folderDelegate);

         folderHeaderDelegate = new FolderHeaderDelegate(context);
        delegatesManager.addDelegate(folderHeaderDelegate);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(getList(),position,holder);
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(getList(),position);
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    /**
     * Ids equal positions, so an item's id changes whenever it moves or items before it are
     * inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onResume() {
        folderDelegate.onResume();
    }

    @Override
    public void onStop() {
        folderDelegate.onStop();
    }
}
