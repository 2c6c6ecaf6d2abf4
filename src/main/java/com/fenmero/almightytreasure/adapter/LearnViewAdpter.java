/*
 * Shows learning-platform modules as image tiles and routes a tap on a tile by its module. The tap
 * handler reads the bound item's module name, auth flag, module URI and Stanby2. It then opens the
 * attendance screen, opens a web view with those values in a Bundle, or shows a no-authority
 * toast.
 */
package com.fenmero.almightytreasure.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.MobileAttenceActivity;
import com.fenmero.almightytreasure.model.bean.LearningPlatBean;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binds one image tile per LearningPlatBean. A tile whose icon URL is null or empty shows the
 * placeholder and has no click handler, also when its recycled view showed another item.
 */
public class LearnViewAdpter extends BaseQuickAdapter<LearningPlatBean, BaseViewHolder> {

    /**
     * Context given at construction; only the Picasso calls use it, while the click handler passes
     * the base adapter's mContext to the start and toast calls.
     */
    Context mcontext;

    public LearnViewAdpter(Context context, int layoutResId, @Nullable List<LearningPlatBean> data) {
        super(layoutResId, data);
        mcontext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LearningPlatBean item) {
        ImageView img = helper.getView(R.id.img);
        // Both null and empty URLs take the else branch, since Picasso cannot load an empty path.
        if (item.getIconurl() != null && !item.getIconurl().equals("")) {
            Picasso.with(mcontext).load(item.getIconurl()).placeholder(R.drawable.learnholder).error(R.drawable.learnholder).into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The module name is checked before the auth flag, so this tile opens the
                    // attendance screen whatever its flag is.
                    if ("移动考勤".equals(item.getModulename())) {
                        InvokeStartActivityUtils.startActivity(mContext, MobileAttenceActivity.class, null, false);
                    }
                    else if (item.getAuthflag() != null && item.getAuthflag().equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", item.getModueluri());
                        bundle.putString("app_name", item.getModulename());
                        bundle.putString("is_title", item.getStanby2());
                        InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                    }
                    else{
                        ToastUtils.showNormalShortToast(mContext.getString(R.string.no_authority));
                    }
                }
            });
        } else {
            // Cancelling first keeps a load still running for the item this view showed before
            // from replacing the placeholder.
            Picasso.with(mcontext).cancelRequest(img);
            img.setImageResource(R.drawable.learnholder);
            img.setOnClickListener(null);
        }
    }
}
