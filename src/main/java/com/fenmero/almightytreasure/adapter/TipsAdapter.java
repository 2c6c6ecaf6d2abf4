/*
 * Shows reminder groups in a RecyclerView whose rows each hold a list view of their own, with one
 * inner list per outer position. The row kind cycles by position. Every third row, starting at 0,
 * lists dated activities with coloured dots through TipsOneAdapter. The other rows show countdown
 * entries through TipsTwoAdapter, headed either 节点 with a red line or 方案 with a blue line.
 * getItemViewType picks the kind, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it from list.get(position).
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.model.Tips;
import com.fenmero.almightytreasure.widget.NoScrollListView;

import java.util.List;

/**
 * 文件描述：使用recyclerview实现listview嵌套listview
 */

public class TipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type codes are shared by getItemViewType and onCreateViewHolder, so changing a
     * value changes both sides together.
     */
    private final int TIPS_ONE = 0;
    private final int TIPS_TWO = 1;
    private final int TIPS_THREE = 2;
    /**
     * Each outer position owns one inner list, so the outer row count equals the number of inner
     * lists.
     */
    private List<List<Tips.NodelistBean>> list;
    private Context mContext;

    public TipsAdapter(List<List<Tips.NodelistBean>> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // For any real position getItemViewType yields only these three codes, so every case ends
        // with a holder.
        switch (viewType) {
            case TIPS_ONE:
                View viewOne = LayoutInflater.from(mContext).inflate(R.layout.item_tips_one, parent, false);
                holder = new ViewHolderOne(viewOne);
                break;
            case TIPS_TWO:
                View viewTwo = LayoutInflater.from(mContext).inflate(R.layout.item_tips_two, parent, false);
                holder = new ViewHolderTwo(viewTwo);
                break;
            case TIPS_THREE:
                // The third kind reuses the item_tips_two layout and differs from the second only
                // in the header text and line image set at bind time.
                View viewThree = LayoutInflater.from(mContext).inflate(R.layout.item_tips_two, parent, false);
                holder = new ViewHolderThree(viewThree);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderOne) {
            // A fresh inner adapter is built on each bind, so a recycled row always shows the list
            // for its current position.
            TipsOneAdapter adapterOne = new TipsOneAdapter(mContext,list.get(position));
            ((ViewHolderOne) holder).listView.setAdapter(adapterOne);
        }
        if (holder instanceof ViewHolderTwo) {
            TipsTwoAdapter adapterTwo = new TipsTwoAdapter(mContext, list.get(position));
            ((ViewHolderTwo) holder).listView.setAdapter(adapterTwo);
            ((ViewHolderTwo) holder).tv.setText("节点");
            ((ViewHolderTwo) holder).img.setImageResource(R.mipmap.red_line);
        }
        if (holder instanceof ViewHolderThree) {
            TipsTwoAdapter adapterThree = new TipsTwoAdapter(mContext, list.get(position));
            ((ViewHolderThree) holder).listView.setAdapter(adapterThree);
            ((ViewHolderThree) holder).tv.setText("方案");
            ((ViewHolderThree) holder).img.setImageResource(R.mipmap.blue_line);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = 3;
        // Position 4 gives 4 % 3 = 1 and so TIPS_TWO, position 5 gives 2 and so TIPS_THREE, and
        // position 6 starts the cycle again with TIPS_ONE.
        if (position % 3 == 0) {
            type = TIPS_ONE;
        } else if (position % 3 == 1) {
            type = TIPS_TWO;
        } else if (position % 3 == 2) {
            type = TIPS_THREE;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolderOne extends RecyclerView.ViewHolder {
        private ListView listView;

        public ViewHolderOne(View itemView) {
            super(itemView);
            listView = itemView.findViewById(R.id.lv);
        }
    }

    class ViewHolderTwo extends RecyclerView.ViewHolder {
        private NoScrollListView listView;
        private TextView tv;
        private ImageView img;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            listView = itemView.findViewById(R.id.lv);
            tv = itemView.findViewById(R.id.tv);
            img = itemView.findViewById(R.id.img);
        }
    }

    class ViewHolderThree extends RecyclerView.ViewHolder {
        private NoScrollListView listView;
        private TextView tv;
        private ImageView img;

        public ViewHolderThree(View itemView) {
            super(itemView);
            listView = itemView.findViewById(R.id.lv);
            tv = itemView.findViewById(R.id.tv);
            img = itemView.findViewById(R.id.img);
        }
    }
}
