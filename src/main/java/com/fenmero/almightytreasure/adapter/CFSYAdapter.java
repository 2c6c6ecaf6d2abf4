/*
 * Binds each list entry to a row showing the operator, the content and up to three thumbnails.
 * Pictures from the entry's picture list fill the three image slots in order and load through
 * Picasso. Tapping a thumbnail opens that picture in a large-image popup. Slots with no picture
 * are made INVISIBLE, so they still take up layout space.
 */
package com.fenmero.almightytreasure.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.model.bean.CFSYBean;
import com.fenmero.almightytreasure.widget.PopView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CFSYAdapter extends BaseQuickAdapter<CFSYBean.ListBean, BaseViewHolder> {
    /**
     * Used for Picasso and, cast to Activity, for the popup. A non-Activity context therefore
     * fails with ClassCastException only when an image is tapped.
     */
    Context mcontext;


    public CFSYAdapter(Context context, int layoutResId, @Nullable List<CFSYBean.ListBean> data) {
        super(layoutResId, data);
        mcontext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CFSYBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getOperator());
        helper.setText(R.id.tv_contents, item.getContent());
        ImageView img1 = (ImageView) helper.getView(R.id.img_1);
        ImageView img2 = (ImageView) helper.getView(R.id.img_2);
        ImageView img3 = (ImageView) helper.getView(R.id.img_3);
        // Slot i is shown only when the picture list has more than i entries. With two pictures,
        // img1 and img2 are visible and img3 is invisible. getPicList must not return null,
        // because size() is called on it.
        if (item.getPicList().size() > 0) {
            img1.setVisibility(View.VISIBLE);
            // The same drawable is shown while the image loads and when the load fails.
            Picasso.with(mcontext).load(item.getPicList().get(0)).placeholder(R.drawable.pop_error).error(R.drawable.pop_error).into(img1);
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads the URL from the captured item when tapped, so it always
                    // opens this row's first picture.
                    PopView.popBigImage((Activity) mcontext, item.getPicList().get(0));
                }
            });
        } else {
            img1.setVisibility(View.INVISIBLE);
        }

        if (item.getPicList().size() > 1) {
            img2.setVisibility(View.VISIBLE);
            Picasso.with(mcontext).load(item.getPicList().get(1)).placeholder(R.drawable.pop_error).error(R.drawable.pop_error).into(img2);
            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopView.popBigImage((Activity) mcontext, item.getPicList().get(1));

                }
            });
        } else {
            img2.setVisibility(View.INVISIBLE);
        }
        if (item.getPicList().size() > 2) {
            img3.setVisibility(View.VISIBLE);
            Picasso.with(mcontext).load(item.getPicList().get(2)).placeholder(R.drawable.pop_error).error(R.drawable.pop_error).into(img3);
            img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopView.popBigImage((Activity) mcontext, item.getPicList().get(2));

                }
            });
        } else {
            img3.setVisibility(View.INVISIBLE);
        }

    }
}
