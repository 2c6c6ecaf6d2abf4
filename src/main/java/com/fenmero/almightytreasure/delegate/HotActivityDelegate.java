/*
 * Shows a HotActivityBean as a header image above a non-scrolling list of articles whose rows
 * ActionAdapter builds. Both click listeners are wired once in the holder's constructor. build
 * only stores the current bean and swaps in a new adapter. The row listener reads the stored bean
 * at click time, so clicks follow the latest bind. The header opens a fixed web page. A row either
 * shows a no-authority toast or opens WebViewActivity with a detail URL built from the article id
 * and the agent's user code, or with the article's own video URL.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.ActionAdapter;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.HotActivityBean;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.model.bean.UserBean;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;
import com.fenmero.almightytreasure.widget.NoScrollListView;

import java.util.List;

public class HotActivityDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Read once, when the delegate is constructed, from the login singleton, so a login must
     * already exist then and later changes to the agent are not seen here.
     */
    private UserBean userBean = UserInfo.getInstance().getLoginBean().getAgentInfo();

    public HotActivityDelegate(Context context) {
        // The context must be a BaseActivity, because it is cast to get the inflater.
        this.inflater = ((BaseActivity) context).getLayoutInflater();
        this.mContext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        // The feed item at this position decides the match; entries nested inside the bean's list
        // are never checked here.
        return items.get(position) instanceof HotActivityBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HotActivityViewHolder(inflater.inflate(R.layout.item_hot_activity, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        HotActivityViewHolder hotActivityViewHolder = (HotActivityViewHolder) holder;
        final HotActivityBean hotActivityBean = (HotActivityBean) items.get(position);
        hotActivityViewHolder.build(hotActivityBean);

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    class HotActivityViewHolder extends RecyclerView.ViewHolder {

        private NoScrollListView lv;
        private ImageView imgLink;
        /**
         * Written by build and read by the row click listener; it is null until the holder is
         * first bound.
         */
        HotActivityBean hotBean;

        public HotActivityViewHolder(View itemView) {
            super(itemView);

            lv = itemView.findViewById(R.id.lv);
            imgLink = itemView.findViewById(R.id.img_list);
            // Set once per holder, because the header's target is fixed and needs no item data.
            imgLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", "https://h5.insurer.example/H5/www/index.html#/hotV");
                    InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                }
            });

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // The row index i goes straight into the same list given to ActionAdapter in
                    // build, so both must keep the same order for a click to open the tapped row.
                    final HotActivityBean article = hotBean.getList().get(i);
                    // An authflag of exactly 0 blocks the article with a toast, while null or any
                    // other value continues.
                    if(article.getAuthflag() != null && article.getAuthflag() == 0){
                        ToastUtils.showNormalShortToast(mContext.getString(R.string.no_authority));
                    }else {
                        if (article != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("app_name", article.getArticleName()==null?"":article.getArticleName());
                            // Example: minCodeName "text" with id 42 builds the detail URL ending
                            // in "id=42&isClaims=1&userCode=" plus the agent's code; any other
                            // value, including null, uses the article's video URL, or "" when that
                            // is null.
                            if(article.getMinCodeName() != null && article.getMinCodeName().equals("text")){
                                bundle.putString("web_url", "https://h5.insurer.example/H5/www/index.html#/hotVdetail?id=" + article.getId() + "&isClaims=1&userCode=" + userBean.getUsercode());
                            }else {
                                bundle.putString("web_url", article.getVideoUrl()==null?"":article.getVideoUrl());
                            }
                            InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                        }
                    }

                }
            });

        }

        public void build(HotActivityBean hotBean) {
            this.hotBean = hotBean;

            // A new adapter on each bind makes the rows reflect the bean bound last, even on a
            // recycled holder.
            ActionAdapter adapter = new ActionAdapter(mContext, hotBean.getList());
            lv.setAdapter(adapter);

        }
    }


}
