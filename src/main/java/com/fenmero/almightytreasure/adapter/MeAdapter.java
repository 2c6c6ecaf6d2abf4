/*
 * Binds settings rows, each with a name, an icon loaded through GlideApp and a separator line
 * shown only for rows marked as a group.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.model.bean.MeSetting;
import com.fenmero.almightytreasure.utils.GlideApp;

import java.util.List;

public class MeAdapter extends BaseQuickAdapter<MeSetting, BaseViewHolder> {
    /**
     * Shadows the base adapter's mContext; only the three-argument constructor sets it, and
     * convert hands it to GlideApp.
     */
    private Context mContext;

    public MeAdapter(int layoutResId, @Nullable List<MeSetting> data) {
        super(layoutResId, data);
    }
    public MeAdapter(Context mContext,int layoutResId, @Nullable List<MeSetting> data) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeSetting item) {
        ImageView icon = helper.getView(R.id.img_icon);
        // A null name shows as empty text, and a null icon URL is passed to Glide as an empty
        // string.
        String name = item.getModulename() == null ? "" : item.getModulename();
        helper.setText(R.id.tv_item, name);
        GlideApp.with(mContext).load(item.getIconurl() == null ? "" : item.getIconurl()).placeholder(R.mipmap.error).error(R.mipmap.error).into(icon);
        View line = helper.getView(R.id.line);
        // Setting the visibility in both branches keeps a recycled row from keeping the previous
        // row's line.
        if (item.isGroup()) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
    }


}
