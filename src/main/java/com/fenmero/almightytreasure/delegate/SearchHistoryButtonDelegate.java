/*
 * Renders the "clear all" button at the end of the search history list. The delegate claims
 * SearchHistoryButtonBean positions and binds no data. The button's listener, set once in the
 * holder constructor, empties the "search_history" preference. It then posts a new
 * SearchHistoryBean on the default EventBus so that subscribers to that type can refresh.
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
import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.ISearchBean;
import com.fenmero.almightytreasure.model.bean.SearchHistoryBean;
import com.fenmero.almightytreasure.model.bean.SearchHistoryButtonBean;
import com.fenmero.almightytreasure.utils.SharedPreferencesUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 清空搜索历史按钮
 */
public class SearchHistoryButtonDelegate extends AdapterDelegate<List<ISearchBean>> {

    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The context must be a BaseActivity or the cast throws; it is kept for writing the
     * preference.
     */
    public SearchHistoryButtonDelegate(Context context) {
        this.mContext = context;

        BaseActivity baseActivity = (BaseActivity) context;
        this.inflater = baseActivity.getLayoutInflater();
    }

    @Override
    protected boolean isForViewType(@NonNull List<ISearchBean> items, int position) {
        // Only SearchHistoryButtonBean entries are claimed.
        return items.get(position) instanceof SearchHistoryButtonBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MyViewHolder(inflater.inflate(R.layout.item_search_history_clear_bt, parent, false));
    }

    /**
     * Nothing to bind: the row shows no item data, and its listener is already set when the holder
     * is created.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<ISearchBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {


    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView historyName;

        public MyViewHolder(View itemView) {

            super(itemView);
            historyName = itemView.findViewById(R.id.tv_clear_all);

            historyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Logger.d("清空搜索记录");

                    //清空搜索历史记录
                    SharedPreferencesUtil.setValue(mContext, "search_history", "");

                    //抛出通知刷新页面
                    EventBus.getDefault().post(new SearchHistoryBean());
                }
            });

        }
    }

}
