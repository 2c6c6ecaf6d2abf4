/*
 * Binds message-center rows: a picture, the title, the description, the date and an unread dot
 * driven by the read flag.
 */
package com.fenmero.almightytreasure.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.model.bean.MsgCenter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MsgCenter, BaseViewHolder> {


    public MessageAdapter(@LayoutRes int layoutResId, @Nullable List<MsgCenter> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgCenter item) {
        String title = item.getTitle() == null ? "" : item.getTitle();
        String flag = item.getReadflag() == null ? "" : item.getReadflag();
        ImageView img = helper.getView(R.id.img);
        // A null picture URL is replaced by a non-empty string because Picasso rejects an empty
        // path; with no placeholder set, the error image is the fallback.
        Picasso.with(mContext).load(item.getPicUrl() == null ? "no path" : item.getPicUrl()).error(R.mipmap.error).into(img);
        helper.setText(R.id.tv_title, title);
        helper.setText(R.id.tv_content, item.getDescription() == null ? "" : item.getDescription());
        // Only a read flag of "1" hides the dot; null, empty or any other value shows it.
        // INVISIBLE keeps the dot's space, so the row layout does not shift.
        if (flag.equals("1")) {
            helper.getView(R.id.img_dot).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.img_dot).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_date, item.getMsgDate() == null ? "" : item.getMsgDate());
    }
}
