/*
 * Shows a message ticker card in the home RecyclerView for positions holding a TopMsgBean. build
 * copies each entry's msg text into one list, hands that list to two vertical scrolling text views
 * and starts both scrolling. The delegate keeps the last bound holder so onStop can halt the
 * scrolling; onResume does nothing, so scrolling starts again only when the card is bound again.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.model.bean.TopMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 消息
 */
public class TopMsgDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Set on each bind; onStop acts only on this holder.
     */
    private MessageViewHolder messageViewHolder;

    public TopMsgDelegate(Context context) {
        // The context must be a BaseActivity or this cast throws; its inflater builds the card
        // layout.
        BaseActivity baseActivity = (BaseActivity) context;
        inflater = baseActivity.getLayoutInflater();
        mContext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        // Chooses this delegate for any position whose item is a TopMsgBean.
        return items.get(position) instanceof TopMsgBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MessageViewHolder(inflater.inflate(R.layout.item_top_msg, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        messageViewHolder = (MessageViewHolder) holder;
        TopMsgBean messageBean = (TopMsgBean) items.get(position);
        messageViewHolder.build(messageBean);
    }

    @Override
    public void onResume() {
    }

    //生活周期暂停
    @Override
    public void onStop() {
        // Stopping is skipped when no message text was loaded, which also covers a holder bound to
        // an empty list.
        if (messageViewHolder != null && messageViewHolder.text.size() > 0) {
            messageViewHolder.msgOne.stopAutoScroll();
            messageViewHolder.msgTwo.stopAutoScroll();
        }
    }

    //视图
    class MessageViewHolder extends RecyclerView.ViewHolder {
        private VerticalTextview msgOne;
        private VerticalTextview msgTwo;
        //数据列表
        private ArrayList<String> text;
        private TopMsgBean topMsgBean;

        public MessageViewHolder(View itemView) {
            super(itemView);
            msgOne = (VerticalTextview) itemView.findViewById(R.id.msg_one);
            msgOne.setTextStillTime(3000);//停留时间间隔
            msgOne.setText(12, 4, mContext.getResources().getColor(R.color.rgbcc000000));
            msgOne.setAnimTime(300);//动画时间

            msgTwo = (VerticalTextview) itemView.findViewById(R.id.msg_two);
            msgTwo.setTextStillTime(3000);//停留时间间隔
            msgTwo.setText(12, 4, mContext.getResources().getColor(R.color.rgbcc000000));
            msgTwo.setAnimTime(300);//动画时间

            text = new ArrayList<>();
            msgTwo.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    Bundle bundle = new Bundle();
                }
            });
        }

        public void build(TopMsgBean topMsgBean) {
            this.topMsgBean = topMsgBean;
            // Cleared first so a rebind replaces the previous messages rather than appending to
            // them; with an empty bean list both views receive an empty list.
            text.clear();
            for (int i = 0; i < topMsgBean.getList().size(); i++) {
                text.add(topMsgBean.getList().get(i).getMsg());
            }
            // Both views receive the same list object and are started one after the other.
            msgOne.setTextList(text);
            msgOne.startAutoScroll();
            msgTwo.setTextList(text);
            msgTwo.startAutoScroll();
        }
    }
}
