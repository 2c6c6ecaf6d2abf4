/*
 * Lays out search results through an AdapterDelegatesManager with two delegates, one for section
 * titles and one for result content. The search key is handed to the content delegate at
 * construction, so showing a different key needs a new adapter.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.fenmero.almightytreasure.delegate.SearchResultContentDelegate;
import com.fenmero.almightytreasure.delegate.SearchResultTitleDelegate;
import com.fenmero.almightytreasure.model.bean.ISearchBean;

import java.util.List;

public class SearchResultAdapter  extends BaseRecyclerAdapter<ISearchBean> {

    /**
     * The manager gives each registered delegate its own view type number.
     */
    private AdapterDelegatesManager<List<ISearchBean>> delegatesManager = new AdapterDelegatesManager<>();

    public SearchResultAdapter(Context context,String key) {
        super(context);
        SearchResultTitleDelegate searchResultTitleDelegate = new SearchResultTitleDelegate(context);
        delegatesManager.addDelegate(searchResultTitleDelegate);

        SearchResultContentDelegate searchResultContentDelegate = new SearchResultContentDelegate(context,key);
        delegatesManager.addDelegate(searchResultContentDelegate);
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
        // Counting from the same list the delegates read keeps every position passed to
        // onBindViewHolder inside that list.
        return getList().size();
    }
}
