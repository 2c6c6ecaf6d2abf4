/*
 * Renders the home-list row for a PoliticsBranch item as a non-scrolling list of entries plus a
 * link icon. The delegate claims PoliticsBranch positions, and on each bind a new
 * PoliticsBranchAdapter is built over the item's child list. The holder's listeners are set once
 * in its constructor and read the obj field that build refreshes. Tapping an entry opens its URL
 * with its title in WebViewActivity, and the icon opens the politics list page.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.adapter.PoliticsBranchAdapter;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.model.bean.PoliticsBranch;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;
import com.fenmero.almightytreasure.widget.NoScrollListView;

import java.util.List;

public class PoliticsBranchDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager {


    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The context must be a BaseActivity or the cast throws; it is kept for the adapter and for
     * starting activities.
     */
    public PoliticsBranchDelegate(Context context) {
        BaseActivity baseActivity = (BaseActivity) context;
        this.inflater = baseActivity.getLayoutInflater();
        this.mContext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        // Only PoliticsBranch entries are claimed, so the casts in onBindViewHolder hold.
        return items.get(position) instanceof PoliticsBranch;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PoliticsViewHolder(inflater.inflate(R.layout.item_politics, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        PoliticsViewHolder politicsViewHolder = (PoliticsViewHolder) holder;
        PoliticsBranch politics = (PoliticsBranch) items.get(position);
        politicsViewHolder.build(politics);
    }

    /**
     * Listeners are attached once here rather than on each bind; they stay correct across reuse
     * because they read the obj field, not a captured value.
     */
    class PoliticsViewHolder extends RecyclerView.ViewHolder {

        private NoScrollListView lv;
        /**
         * Null until the first build call; the item click handler dereferences it.
         */
        private PoliticsBranch obj;
        private ImageView imgLink;

        public PoliticsViewHolder(View itemView) {
            super(itemView);

            lv = (NoScrollListView) itemView.findViewById(R.id.lv);

            imgLink = (ImageView) itemView.findViewById(R.id.img_list);

            // Opens the fixed list page whatever data is bound.
            imgLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", ApiConstants.POLITICS_LIST);
                    InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                }
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The clicked position indexes the same list that build passed to the adapter.
                    PoliticsBranch item = obj.getList().get(position);
                    if (item != null) {

                        Bundle bundle = new Bundle();
                        // Null title or URL is replaced by an empty string before being passed to
                        // WebViewActivity.
                        bundle.putString("app_name", item.getDecreeTitle() == null ? "" : item.getDecreeTitle());
                        bundle.putString("web_url", item.getIconUrl() == null ? "" : item.getIconUrl());
                        InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                    }

                }
            });

        }

        public void build(PoliticsBranch politics) {

            this.obj = politics;

            // A new adapter is made on every bind, so a recycled holder shows only the current
            // item's list.
            PoliticsBranchAdapter adapter = new PoliticsBranchAdapter(mContext, politics.getList());
            lv.setAdapter(adapter);
        }
    }

    /**
     * Both LifeManager callbacks do nothing for this row.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

}
