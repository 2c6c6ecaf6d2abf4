/*
 * Feeds the news page's RecyclerView from its own copy of the InformationRecBean list. Each row's
 * getImgUrl is loaded through Picasso, and a tap forwards the row's position to a single
 * OnItemClickListener.
 */
package com.fenmero.chuaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.n22.sunshine.jzyx.R;
import com.fenmero.chuaner.bean.RecBean;
import com.fenmero.chuaner.util.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.RecyclerHolder> {

    /**
     * Starts empty and is changed only by setData, so the caller's list can change without
     * touching the rows.
     */
    private List<RecBean.InformationRecBean> dataList = new ArrayList<>();
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public NewsAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<RecBean.InformationRecBean> dataList) {
        // A null list is ignored, which keeps whatever rows are already shown.
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_news, parent, false);
        RecyclerHolder recyclerHolder = new RecyclerHolder(view);
        return recyclerHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerHolder holder, final int position) {
        // Unlike AppAdapter, the image does not depend on whether anything is installed.
        Picasso.with(mContext).load(dataList.get(position).getImgUrl()).into(holder.ivNews);
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap is dropped. The position passed on is the one fixed
                // when the row was bound.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        TextView tvSubTitle, tvTitle;
        LinearLayout llContainer;
        ImageView ivNews;

        private RecyclerHolder(View itemView) {
            super(itemView);
            llContainer = (LinearLayout) itemView.findViewById(R.id.ll_pop_container);
            ivNews = (ImageView) itemView.findViewById(R.id.iv_item_news);
        }
    }
}
