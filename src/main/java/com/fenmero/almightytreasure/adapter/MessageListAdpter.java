/*
 * Fills a dynamic grid of message categories from HotAction items and reuses each cell through a
 * holder stored in the view's tag. For each cell, build sets the category name, a click that opens
 * MessageCenterActivity with the category's code and name, and the icon. It then finds the unread
 * count by reflection, using the item's other-sign string as the name of a static field, and shows
 * that count on the badge.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.MessageCenterActivity;
import com.fenmero.almightytreasure.base.FenmeroApplication;
import com.fenmero.almightytreasure.model.bean.HotAction;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

/**
 * Grid of message categories. Each cell shows a name, an icon and an unread badge whose count is
 * read from a static field of FenmeroApplication.
 */
public class MessageListAdpter extends BaseDynamicGridAdapter implements View.OnClickListener {

    /**
     * Context used for the Picasso loads and to start MessageCenterActivity.
     */
    private Context mContext;

    public MessageListAdpter(Context context, int columnCount) {
        super(context, columnCount);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder mHolder;

        if (convertView == null) {
            // Inflated with no parent, so the inflater does not apply the item layout's root
            // layout params.
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_centermessagecode, null);
            mHolder = new CategoryViewHolder(convertView);

            convertView.setTag(mHolder);
        } else {
            mHolder = (CategoryViewHolder) convertView.getTag();
        }

        HotAction bean = (HotAction) getItem(position);
        try {
            // If build throws because the field is missing, the exception is only logged. The
            // name, click and icon are already set, but the badge keeps whatever state the
            // recycled cell had.
            mHolder.build(bean);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds one cell's views; build rebinds them for each item and replaces the click listener
     * every time.
     */
    private class CategoryViewHolder {
        private TextView tv_inform;
        private TextView dot;
        private ImageView image;
        private LinearLayout linearLayout;
        private LoginBean.LogmessageBean logmessage;
        View mview;

        private CategoryViewHolder(View view) {
            tv_inform = (TextView) view.findViewById(R.id.tv_inform);
            image = (ImageView) view.findViewById(R.id.icon);
            dot = (TextView) view.findViewById(R.id.dot);
            mview = view;
        }

        void build(final HotAction bean) throws NoSuchFieldException {
            tv_inform.setText(bean.getCodeName());
            // The click captures this bind's bean, so a recycled cell opens the category it
            // currently shows.
            mview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(MessageCenterActivity.CLASSIFICATION, bean.getCode());
                    bundle.putString(MessageCenterActivity.CODENAME, bean.getCodeName());
                    InvokeStartActivityUtils.startActivity(mContext, MessageCenterActivity.class, bundle, false);
                }
            });
            Picasso.with(mContext).load(bean.getUrl()).error(R.mipmap.error).into(image);
            // getOtherSign must name a public static int field of FenmeroApplication. getField
            // sees only public fields and otherwise throws NoSuchFieldException.
            Field field = FenmeroApplication.class.getField(bean.getOtherSign());
            try {
                // For a static field the object passed to get is ignored.
                int count = (int) field.get(FenmeroApplication.class);
                if (count <= 0) {
                    dot.setVisibility(View.GONE);
                } else {
                    dot.setVisibility(View.VISIBLE);
                    // Example: a count of 150 shows "99+", 99 shows "99", and 0 or -1 hides the
                    // badge.
                    if (count > 99) {
                        dot.setText("99+");
                    } else {
                        dot.setText(count + "");
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }


    }
}
