/*
 * Renders one search history entry with its text and a delete icon. The history lives in the
 * "search_history" preference as a JSON array of SearchHistoryBean. Deleting parses that array,
 * removes the first entry with the same text and writes the rest back, then posts the removed bean
 * on the default EventBus. Tapping the text opens SearchResultActivity with that text as the
 * search key.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.SearchResultActivity;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.ISearchBean;
import com.fenmero.almightytreasure.model.bean.SearchHistoryBean;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.SharedPreferencesUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 查询历史记录
 */
public class SearchHistoryDelegate extends AdapterDelegate<List<ISearchBean>> {

    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The context must be a BaseActivity or the cast throws; it is kept for preferences and
     * starting activities.
     */
    public SearchHistoryDelegate(Context context) {
        this.mContext = context;

        BaseActivity baseActivity = (BaseActivity) context;
        this.inflater = baseActivity.getLayoutInflater();
    }

    @Override
    protected boolean isForViewType(@NonNull List<ISearchBean> items, int position) {
        // Only SearchHistoryBean entries are claimed, so the cast in onBindViewHolder holds.
        return items.get(position) instanceof SearchHistoryBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SearchHistoryDelegate.MyViewHolder(inflater.inflate(R.layout.item_search_history, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ISearchBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        SearchHistoryDelegate.MyViewHolder myViewHolder = (SearchHistoryDelegate.MyViewHolder) holder;
        myViewHolder.build((SearchHistoryBean) items.get(position));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView historyName;
        private ImageView historyClear;

        public MyViewHolder(View itemView) {

            super(itemView);
            historyName = itemView.findViewById(R.id.tv_top);
            historyClear = itemView.findViewById(R.id.iv_clear);
        }

        public void build(SearchHistoryBean historyBean) {
            historyName.setText(historyBean.getHistory());

            // Both views carry the bound bean as their tag, and the handlers read it back from the
            // clicked view.
            historyClear.setTag(historyBean);
            historyName.setTag(historyBean);

            historyClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SearchHistoryBean ssb = (SearchHistoryBean) view.getTag();

                    //获取历史数据
                    String hisStr = SharedPreferencesUtil.getStringValue(mContext, "search_history");
                    // Re-reads the stored list on each click rather than using the adapter's
                    // items.
                    List<SearchHistoryBean> lists = JSON.parseArray(hisStr, SearchHistoryBean.class);

                    // Only the first match is removed. For example, deleting "a" from
                    // ["a","b","a"] leaves ["b","a"].
                    for (int i = 0; i < lists.size(); i++) {
                        SearchHistoryBean sbListBean = lists.get(i);
                        if (ssb.getHistory().equals(sbListBean.getHistory())) {
                            lists.remove(i);
                            break;
                        }
                    }
                    // An emptied list is stored as an empty string, the same value the clear-all
                    // button writes.
                    if (lists.size() > 0) {
                        SharedPreferencesUtil.setValue(mContext, "search_history", JSON.toJSONString(lists));
                    } else {
                        SharedPreferencesUtil.setValue(mContext, "search_history", "");
                    }
                    // Posts the deleted bean so that subscribers can refresh the list.
                    EventBus.getDefault().post(ssb);
                }
            });

            historyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The history text is passed to SearchResultActivity under its
                    // EXTRA_SEARCH_KEY.
                    SearchHistoryBean ssb = (SearchHistoryBean) view.getTag();
                    String history = ssb.getHistory();
                    Bundle bundle = new Bundle();
                    bundle.putString(SearchResultActivity.EXTRA_SEARCH_KEY, history);
                    InvokeStartActivityUtils.startActivity(mContext, SearchResultActivity.class, bundle, false);
                }
            });
        }
    }

}
