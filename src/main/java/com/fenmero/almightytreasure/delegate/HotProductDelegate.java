/*
 * Shows a HotProductBean as a row of product cards, inflating one item_hot_product view per nested
 * entry into a LinearLayout. Each bind clears the container and rebuilds every card, so a recycled
 * holder never keeps cards from an earlier item. A card loads a rounded picture through
 * GlideUtils, using a radius from integer resources, and shows the title and promotional text. A
 * tap either shows a no-authority toast or opens WebViewActivity with the plan URL, a fixed title
 * and fixed tracking codes.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.HotProductBean;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.utils.GlideUtils;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import java.util.List;

public class HotProductDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager {

    private LayoutInflater inflater;
    private Context mContext;

    public HotProductDelegate(Context context) {
        // The context must be a BaseActivity, because it is cast to get the inflater.
        this.inflater = ((BaseActivity) context).getLayoutInflater();
        this.mContext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        // Only HotProductBean items are claimed, which keeps the cast in onBindViewHolder valid.
        return items.get(position) instanceof HotProductBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HotProductViewHolder(inflater.inflate(R.layout.hot_product, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        HotProductViewHolder hotProductViewHolder = (HotProductViewHolder) holder;
        final HotProductBean hotProductBean = (HotProductBean) items.get(position);
        hotProductViewHolder.build(hotProductBean);

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    class HotProductViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout scroll;

        private HotProductBean hotProduct;

        public HotProductViewHolder(View itemView) {
            super(itemView);

            scroll = itemView.findViewById(R.id.scroll);
        }

        public void build(HotProductBean hotProduct) {
            this.hotProduct = hotProduct;
            // The container is cleared before the null check, so a null bean or a null list leaves
            // it empty instead of showing the previous item's cards.
            scroll.removeAllViews();

            if(hotProduct == null || hotProduct.getList() == null){
                return;
            }

            // Cards are added in list order, one per entry, so a list of three entries yields
            // three child views and an empty list yields none.
            for (int i = 0; i < hotProduct.getList().size(); i++) {
                final HotProductBean bean = hotProduct.getList().get(i);
                LayoutInflater inflater = LayoutInflater.from(mContext);


                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Inflating with a null root drops the layout params in the XML root, and the
                // LinearLayout's default params apply when addView runs.
                View view = inflater.inflate(R.layout.item_hot_product, null);

                ImageView img = view.findViewById(R.id.img);
                TextView title = view.findViewById(R.id.tv_title);
                TextView content = view.findViewById(R.id.tv_content);


                // A null picture URL is passed as "" and the corner radius is read from resources
                // for every card.
                GlideUtils.loadRoundImage(mContext, bean.getPlanPicUrl() == null ? "" : bean.getPlanPicUrl(), img, mContext.getResources().getInteger(R.integer.img_circular_radius));
                title.setText(bean.getTitle() == null ? "" : bean.getTitle());
                content.setText(bean.getPropagate()==null?"":bean.getPropagate());


                // bean is a final local for each loop pass, so each card's listener opens its own
                // plan URL.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // An authflag of exactly 0 shows the no-authority toast, while null or any
                        // other value opens the plan.
                        if (bean.getAuthflag() != null && bean.getAuthflag() == 0) {
                            ToastUtils.showNormalShortToast(mContext.getString(R.string.no_authority));
                        } else {

                            Bundle bundle = new Bundle();
                            // A null plan URL is sent as "", and the title and tracking codes are
                            // the same for every card.
                            bundle.putString("web_url", bean.getPlanUrl() == null ? "" : bean.getPlanUrl());
                            bundle.putString("app_name", "热门产品");
                            bundle.putString("module_level", "2");
                            bundle.putString("parent_bfd_code", "BTA01001");
                            bundle.putString("bfd_code", "ATA01025");
                            InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                        }
                    }
                });

                // addView appends the card, so the on-screen order matches the list order.
                scroll.addView(view);
            }


        }
    }


}
