/*
 * Binds each voucher card to a row showing its name, share count, remaining and received counts,
 * and a cover image loaded through Fresco. Tapping the row's description view opens the card's
 * link in WebViewActivity for a result. Tapping the received-count view opens
 * ReceiveCustomerActivity with the card's type and tag. Both click handlers capture the item they
 * were bound with, so each row acts on the card it last showed.
 */
package com.fenmero.almightytreasure.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.ReceiveCustomerActivity;
import com.fenmero.almightytreasure.model.bean.MyVoucher;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import java.util.List;

public class MyVoucherAdapter extends BaseQuickAdapter<MyVoucher.ListBean, BaseViewHolder> {

    private List<MyVoucher.ListBean> list;
    private Context mContext;

    /**
     * The context must be an Activity, because the description click casts it to one to start a
     * screen for a result.
     */
    public MyVoucherAdapter(int layoutResId, @Nullable List<MyVoucher.ListBean> data, Context mContext) {
        super(layoutResId, data);
        this.list = data;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyVoucher.ListBean item) {
        final SimpleDraweeView head = helper.getView(R.id.mine_head_img);    //头像

        TextView title = helper.getView(R.id.tv_title);
        TextView content = helper.getView(R.id.tv_content);
        TextView times = helper.getView(R.id.tv_times);
        TextView desc = helper.getView(R.id.tv_desc);
        TextView tvGet = helper.getView(R.id.tv_get);

        title.setText(item.getCardName() == null ? "" : item.getCardName());
        content.setText("可分享" + (item.getShareNumber() == null ? "" : item.getShareNumber()) + "次");
        times.setText("剩余" + (item.getRemainder() == null ? "" : item.getRemainder()) + "次");
        tvGet.setText("已领取" + (item.getNumber() == null ? "" : item.getNumber()) + "次");

        // A null picture URL is replaced by a fixed placeholder string, so Uri.parse never
        // receives null.
        Uri uri = Uri.parse(item.getPicUrl() == null ? "no url" : item.getPicUrl());
        head.setImageURI(uri);

        desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // A null link falls back to an empty string, and request code 20 is passed along
                // with the bundle.
                bundle.putString("web_url",item.getLink() == null ? "" : item.getLink());
                //web标题---将卡券名称传递
                bundle.putString("app_name", item.getCardName() == null ? "" : item.getCardName());
                InvokeStartActivityUtils.startActivityForResult(((Activity) mContext), WebViewActivity.class, bundle, 20);
            }
        });
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReceiveCustomerActivity.class);
                intent.putExtra("cardType", item.getCardType() == null ? "" : item.getCardType());
                intent.putExtra("tag",item.getTag() == null ? "" : item.getTag());
                mContext.startActivity(intent);
            }
        });
    }
}
