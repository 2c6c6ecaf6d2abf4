/*
 * Shows suggested search keywords through BaseQuickAdapter, which calls convert once per bound row
 * with that row's string. Each bind puts the keyword into tv_asso and sets a click listener that
 * opens SearchResultActivity with the keyword under EXTRA_SEARCH_KEY.
 */
package com.fenmero.almightytreasure.adapter;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.SearchResultActivity;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;

import java.util.List;

/**
 * 搜索联想词列表: one row per suggested keyword; a tap searches for that keyword.
 */
public class SearchAssoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchAssoAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_asso, item);
        // The listener is replaced on every bind, so a recycled row always searches for its
        // current keyword; item is final so the anonymous listener can capture it.
        helper.getView(R.id.tv_asso).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(SearchResultActivity.EXTRA_SEARCH_KEY, item);
                InvokeStartActivityUtils.startActivity(mContext, SearchResultActivity.class, bundle, false);
            }
        });
    }
}
