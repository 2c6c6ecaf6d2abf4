/*
 * Renders a HotMap entry as an embedded web heat map with a title, a subtitle and a text summary
 * whose numbers are highlighted. build loads the heat-map page with the logged-in user's token
 * appended as a query parameter. It runs the content text through setNumColor and sets a listener
 * on the detail image that opens WebViewActivity with the performance-detail URL. Null strings
 * from the bean are shown as empty text throughout.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.HotMap;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.web.UIWebView;
import com.fenmero.almightytreasure.web.WebViewActivity;

import java.util.List;

public class HotMapDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager {

    private LayoutInflater inflater;
    private Context mContext;

    public HotMapDelegate(Context context) {
        // The context must be a BaseActivity, because it is cast to get the inflater.
        this.inflater = ((BaseActivity) context).getLayoutInflater();
        this.mContext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        // Only HotMap items are claimed, which keeps the cast in onBindViewHolder valid.
        return items.get(position) instanceof HotMap;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HotMapViewHolder(inflater.inflate(R.layout.item_hot_map, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        HotMapViewHolder hotMapViewHolder = (HotMapViewHolder) holder;
        // The payloads are ignored, so every bind, including a partial one, reloads the web page.
        HotMap hotMap = (HotMap) items.get(position);
        hotMapViewHolder.build(hotMap);

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }


    class HotMapViewHolder extends RecyclerView.ViewHolder {

        private UIWebView webView;
        private TextView tvMap;
        private TextView tvTop;
        private TextView tvSubtitle;
        private ImageView imgDetail;

        // colours every digit and decimal point red
        private SpannableStringBuilder setNumColor(String content){
            // Each matching character gets its own one-character span, so "12.5%" colours indexes
            // 0 to 3 and leaves "%" plain; EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's
            // edges from taking on the colour.
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            for (int i=0;i<content.length();i++) {
                char a = content.charAt(i);
                // Only ASCII '0' to '9' and '.' match, so other digit characters and signs such as
                // '-' keep the default colour.
                if((a>='0'&& a<='9')||a=='.'){
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1806")), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
            return style;
        }


        public HotMapViewHolder(View itemView) {
            super(itemView);


            webView = itemView.findViewById(R.id.web_map);
            tvMap = itemView.findViewById(R.id.tv_map);
            imgDetail = itemView.findViewById(R.id.img_detail);
            tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
            tvTop = itemView.findViewById(R.id.tv_top);


        }

        public void build(HotMap bean) {

            // When the heat-map URL is null nothing is loaded, so a recycled holder keeps showing
            // the page from its previous bind.
            if (bean.getHeatmapUrl() != null) {
                // The token is added after a literal "?", so "…/map" becomes "…/map?token=" plus
                // the token; the login singleton must hold a login bean at bind time.
                webView.loadUrl(bean.getHeatmapUrl() + "?token=" + UserInfo.getInstance().getLoginBean().getToken());
            }

            String content = "";
            // The content is turned into a non-null string before setNumColor runs, because
            // setNumColor calls length() and charAt() on it.
            if (bean.getContent() == null) {
                content = "";
            } else {
                content = bean.getContent();
            }
            tvMap.setText(setNumColor(content));

            tvTop.setText(bean.getKmhTitle() == null ? "" : bean.getKmhTitle());
            tvSubtitle.setText(bean.getKmhSubtitle() == null ? "" : bean.getKmhSubtitle());

            // The listener captures this bind's bean and is replaced on every bind; a tap does
            // nothing when the detail URL is null.
            imgDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (bean.getPerformanceDetailUrl() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", bean.getPerformanceDetailUrl());
                        bundle.putString("app_name", bean.getKmhTitle() == null ? "" : bean.getKmhTitle());
                        InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);

                    }


                }
            });


        }
    }
}
