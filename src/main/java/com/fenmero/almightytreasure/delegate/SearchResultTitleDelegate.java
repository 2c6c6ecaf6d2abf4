/*
 * Renders a header row in the search results that shows a group's parent name. It takes positions
 * holding a SearchResultTitleBean, inflates the header layout with the hosting activity's
 * inflater, and sets the title text on each bind.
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
import com.fenmero.almightytreasure.model.bean.SearchResultTitleBean;

import java.util.List;

/**
 * 搜索结果标题代理
 */

public class SearchResultTitleDelegate extends AdapterDelegate<List<ISearchBean>> {

    private LayoutInflater inflater;

    /**
     * The context must be a BaseActivity, because it is cast to get the inflater. Only the
     * inflater is kept, not the context.
     */
    public SearchResultTitleDelegate(Context mContext) {
        BaseActivity activity= (BaseActivity) mContext;
        inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean isForViewType(@NonNull List<ISearchBean> items, int position) {
        // Taking only SearchResultTitleBean positions is what lets onBindViewHolder cast the item
        // without checking.
        return items.get(position) instanceof SearchResultTitleBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MyViewHolder(inflater
                .inflate(R.layout.item_search_result_title,parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ISearchBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        MyViewHolder myViewHolder= (MyViewHolder) holder;
        // The holder cast holds because onCreateViewHolder of this delegate creates only
        // MyViewHolder.
        myViewHolder.build((SearchResultTitleBean) items.get(position));
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView titleTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleTv= (TextView) itemView.findViewById(R.id.search_result_title_tv);
        }

        public void build(SearchResultTitleBean bean) {
            // The header shows the bean's parent name, the same field the content rows use to
            // group results.
            titleTv.setText(bean.getParentName());
        }
    }
}
