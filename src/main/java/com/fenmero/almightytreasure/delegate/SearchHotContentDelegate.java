/*
 * Shows a row of hot search keywords as tappable tags and opens the search result screen for the
 * tapped keyword. The delegate takes list positions that hold a SearchHotBean and inflates the row
 * with the hosting activity's inflater. On each bind the holder fills its TagFlowLayout from the
 * bean's keyword list. A tap reads the keyword back from that adapter and sends it to
 * SearchResultActivity in a Bundle under EXTRA_SEARCH_KEY.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.SearchResultActivity;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.ISearchBean;
import com.fenmero.almightytreasure.model.bean.SearchHotBean;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 热门搜索标签代理
 */

public class SearchHotContentDelegate extends AdapterDelegate<List<ISearchBean>> {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * The context must be a BaseActivity, because it is cast to get the layout inflater; any other
     * Context throws ClassCastException. The same context is kept for starting the result activity
     * on a tag tap.
     */
    public SearchHotContentDelegate(Context mContext) {
        this.mContext = mContext;
        BaseActivity activity= (BaseActivity) mContext;
        inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean isForViewType(@NonNull List<ISearchBean> items, int position) {
        // This position goes to this delegate only when it holds a SearchHotBean, which is why the
        // casts in onBindViewHolder hold.
        return items.get(position) instanceof SearchHotBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MyViewHolder(inflater.inflate(R.layout.item_search_hot,parent,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ISearchBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        MyViewHolder myViewHolder= (MyViewHolder) holder;
        myViewHolder.build((SearchHotBean) items.get(position));
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private TagFlowLayout tagFlowLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            tagFlowLayout= (TagFlowLayout) itemView.findViewById(R.id.hot_flowlayout);
        }

        public void build(SearchHotBean hotBean) {
            final List<String> list=hotBean.getHostLists();
            // A new TagAdapter is set on every bind, so a recycled holder shows the current bean's
            // keywords rather than the previous ones.
            tagFlowLayout.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String keyword) {
                    // The flow layout is passed as parent so the tag gets its layout params, but
                    // with attachToRoot false so TagFlowLayout adds the returned view itself.
                    TextView tv= (TextView) inflater.inflate(R.layout.item_search_hot_tv
                            ,tagFlowLayout, false);
                    tv.setText(keyword);
                    return tv;
                }
            });
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The keyword comes from whichever adapter is currently set, so it always
                    // matches the list from the latest bind.
                    String keyword= (String) tagFlowLayout.getAdapter().getItem(position);
                    Bundle bundle=new Bundle();
                    bundle.putString(SearchResultActivity.EXTRA_SEARCH_KEY,keyword);
                    InvokeStartActivityUtils.startActivity(mContext, SearchResultActivity.class,bundle,false);
                    // Returning true marks the tap as handled by this listener.
                    return true;
                }
            });
        }
    }
}
