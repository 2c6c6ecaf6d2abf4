/*
 * Fills a draggable grid with FunctionBranch entries, each cell showing a module name and icon.
 * Tapping a cell opens WebViewActivity with the entry's module URI, code and status. getView
 * stores the entry as a tag on the clickable layout, keyed by that layout's id, and onClick reads
 * it back. This lets the adapter act as the one shared click listener for all cells. mContext must
 * be a BaseActivity, because icon loading casts it.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.FunctionBranch;
import com.fenmero.almightytreasure.utils.GlideUtils;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

public class CheeseBranchAdapter extends BaseDynamicGridAdapter implements View.OnClickListener {
    private Context mContext;

    /**
     * No items are passed here, so the grid starts empty until the base adapter is given items.
     */
    public CheeseBranchAdapter(Context context, int columnCount) {
        super(context, columnCount);
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_function_rl:
                // getView sets the tag on every bind, so a recycled cell always carries the entry
                // of its current position.
                FunctionBranch ib = (FunctionBranch) v.getTag(R.id.item_function_rl);
                Bundle bundle = new Bundle();
                // A null URI becomes an empty string. The code and status are passed as they are
                // and may be null.
                bundle.putString("web_url", ib.getModuelUri() == null ? "" : ib.getModuelUri());
                bundle.putString("bfd_code", ib.getBfdCode());
                bundle.putString("is_title", ib.getStatus());
                InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheeseViewHolder holder;
        if (convertView == null) {
            // A holder is created and stored in the view's tag only when no recycled view is
            // offered. Later calls reuse it.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_grid_icon, null);
            holder = new CheeseViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (CheeseViewHolder) convertView.getTag();

        FunctionBranch mIb = (FunctionBranch) getItem(position);
        holder.build(mIb);
        holder.item.setOnClickListener(this);
        holder.item.setTag(R.id.item_function_rl, mIb);
        return convertView;
    }

    private class CheeseViewHolder {
        private TextView titleText;
        private ImageView image;
        private RelativeLayout item;

        private CheeseViewHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.tv_icon_name);
            image = (ImageView) view.findViewById(R.id.img_icon);
            item = (RelativeLayout) view.findViewById(R.id.item_function_rl);
        }

        void build(FunctionBranch ib) {
            // TextUtils.equals(x, null) is true only when x is null, so a null name shows as empty
            // text.
            titleText.setText(TextUtils.equals(ib.getModuleName(), null) ? "" : ib.getModuleName());
            GlideUtils.loadImg((BaseActivity) mContext, TextUtils.equals(ib.getIconUrl(), null) ? "" : ib.getIconUrl(), image);
        }
    }
}
