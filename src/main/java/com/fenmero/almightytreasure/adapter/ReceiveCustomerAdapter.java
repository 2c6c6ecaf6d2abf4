/*
 * Shows each customer who received a card as a row with a name, an activation time and a head
 * image, in a BaseQuickAdapter list.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.model.bean.ReceiveCustomer;

import java.util.List;

// 领取客户
public class ReceiveCustomerAdapter extends BaseQuickAdapter<ReceiveCustomer.ListBean,BaseViewHolder> {

    public ReceiveCustomerAdapter(int layoutResId, @Nullable List<ReceiveCustomer.ListBean> data, Context mContext) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveCustomer.ListBean item) {
        SimpleDraweeView head = helper.getView(R.id.mine_head_img);      //头像
        TextView name = helper.getView(R.id.tv_name);
        TextView time = helper.getView(R.id.tv_time);

        name.setText(item.getCustomerName() == null ? "" : item.getCustomerName());
        time.setText(item.getActivationTime() == null ? "" : item.getActivationTime());

        Uri uri = Uri.parse(item.getWeChatHead() == null ? "no url" : item.getWeChatHead());
        head.setImageURI(uri);
    }
}
