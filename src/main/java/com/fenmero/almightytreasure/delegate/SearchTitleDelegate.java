/*
 * Renders the top title row of the search list, setting a SearchTitleBean's name into a single
 * TextView. It takes positions holding that bean type, inflates the layout with the hosting
 * activity's inflater, and rewrites the text on every bind, so a recycled holder never shows a
 * stale title.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.ISearchBean;
import com.fenmero.almightytreasure.model.bean.SearchTitleBean;

import java.util.List;

/**
 * 搜索标题的代理
 */

public class SearchTitleDelegate extends AdapterDelegate<List<ISearchBean>> {

    private LayoutInflater inflater;

    /**
     * The context must be a BaseActivity, because it is cast to get the inflater; any other
     * Context throws ClassCastException.
     */
    public SearchTitleDelegate(Context mContext) {
        BaseActivity activity= (BaseActivity) mContext;
        inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean isForViewType(@NonNull List<ISearchBean> items, int position) {
        // Taking only SearchTitleBean positions is what lets onBindViewHolder cast the item
        // without checking.
        return items.get(position) instanceof SearchTitleBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MyViewHolder(inflater.inflate(R.layout.item_search_title,parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ISearchBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        MyViewHolder myViewHolder= (MyViewHolder) holder;
        // Both casts hold because this delegate creates the holder and has already checked the
        // item type.
        myViewHolder.build((SearchTitleBean) items.get(position));
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
            private TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            name= (TextView) itemView.findViewById(R.id.tv_top);
        }

        public void build(SearchTitleBean titleBean) {
            name.setText(titleBean.getName());
        }
    }

}
