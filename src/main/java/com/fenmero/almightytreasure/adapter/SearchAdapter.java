/*
 * Drives the search screen's list by handing every RecyclerView callback to an
 * AdapterDelegatesManager that holds four delegates: a title, hot content, history entries and a
 * history button. The manager asks each delegate whether it handles the ISearchBean at a position,
 * and that delegate then creates and binds the view. Items come from the base adapter's list,
 * which is read again on each call.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.fenmero.almightytreasure.delegate.SearchHistoryButtonDelegate;
import com.fenmero.almightytreasure.delegate.SearchHistoryDelegate;
import com.fenmero.almightytreasure.delegate.SearchHotContentDelegate;
import com.fenmero.almightytreasure.delegate.SearchTitleDelegate;
import com.fenmero.almightytreasure.model.bean.ISearchBean;

import java.util.List;

public class SearchAdapter  extends BaseRecyclerAdapter<ISearchBean> {

    /**
     * Delegates are registered once in the constructor, and the manager gives each one its own
     * view type number.
     */
    private AdapterDelegatesManager<List<ISearchBean>> delegatesManager = new AdapterDelegatesManager<>();

    public SearchAdapter(Context context) {
        super(context);
        SearchTitleDelegate searchTitleDelegate = new SearchTitleDelegate(context);
        delegatesManager.addDelegate(searchTitleDelegate);

        SearchHotContentDelegate searchHotContentDelegate = new SearchHotContentDelegate(context);
        delegatesManager.addDelegate(searchHotContentDelegate);

        SearchHistoryDelegate searchHistoryDelegate = new SearchHistoryDelegate(context);
        delegatesManager.addDelegate(searchHistoryDelegate);

        SearchHistoryButtonDelegate searchHistoryButtonDelegate = new SearchHistoryButtonDelegate(context);
        delegatesManager.addDelegate(searchHistoryButtonDelegate);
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
        // If no registered delegate claims the item at this position, the manager throws an
        // exception rather than returning a type.
        return delegatesManager.getItemViewType(getList(),position);
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }
}
