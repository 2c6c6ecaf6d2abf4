/*
 * Shows the home page row of tip titles that scroll vertically on their own. A tap opens
 * WebViewActivity at the tip's URL, with the logged-in user's fields appended. The delegate keeps
 * the last bound holder and bean in fields: the click listener looks up the tapped tip in that
 * bean, and the LifeManager methods start or stop scrolling on that holder. flag is set when a
 * holder is created and cleared after the first bind starts scrolling, so later binds do not
 * restart it.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.model.bean.TipsBean;
import com.fenmero.almightytreasure.model.bean.UserBean;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页滚动提示代理
 */

public class TipsDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager{

    private LayoutInflater inflater;
    private Context mContext;
    private TipsViewHolder tipsViewHolder;
    private TipsBean tipsBean;
    private boolean flag;
    /**
     * The user is read from the login singleton once, when the delegate is created, so a login
     * bean must exist by then. Later changes to the user are not seen by tip clicks.
     */
    private UserBean userBean= UserInfo.getInstance().getLoginBean().getAgentInfo();

    public TipsDelegate(Context context) {
        BaseActivity activity = (BaseActivity) context;
        inflater = activity.getLayoutInflater();
        mContext=context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        return items.get(position) instanceof TipsBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Setting flag here makes the first build on the new holder start auto scrolling.
        flag=true;
        return new TipsViewHolder(inflater.inflate(R.layout.item_home_tips, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Only the most recently bound holder is kept, and it is the one that onResume and onStop
        // control.
        tipsViewHolder = (TipsViewHolder) holder;
        tipsBean = (TipsBean) items.get(position);
        tipsViewHolder.build(tipsBean);
    }

    @Override
    public void onResume() {
        // Before the first bind the holder is null, so a resume or stop does nothing.
        if(tipsViewHolder!=null){
            tipsViewHolder.tips.startAutoScroll();
        }
    }

    @Override
    public void onStop() {
        if(tipsViewHolder!=null){
            tipsViewHolder.tips.stopAutoScroll();
        }
    }

    class TipsViewHolder extends RecyclerView.ViewHolder {
        private VerticalTextview tips;
        private ArrayList<String> list=new ArrayList<>();
        public TipsViewHolder(View itemView) {
            super(itemView);

            tips = (VerticalTextview) itemView.findViewById(R.id.tips_name);
            tips.setTextStillTime(2000);//设置停留时长间隔
            tips.setText(14, 4, mContext.getResources().getColor(R.color.rgb222222));
            tips.setAnimTime(100);//设置进入和退出的时间间隔
            tips.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    Bundle bundle = new Bundle();
                    // The index is wrapped by the list size, so for example index 5 with 3 tips
                    // opens tip 2. An absent bean, an empty list or a null entry ignores the tap.
                    if (tipsBean != null && !tipsBean.getList().isEmpty() && tipsBean.getList().get(index % tipsBean.getList().size()) != null) {
                        TipsBean bean = tipsBean.getList().get(index % tipsBean.getList().size());
                        String moduleUri = bean.getHomeHotUrl() == null ? "" : bean.getHomeHotUrl();

                        // The user's name, mobile, code and type are appended to the tip URL as
                        // raw "&key=value" pairs, with no encoding.
                        bundle.putString("web_url", moduleUri + "&ename=" + userBean.getUsername() + "&ephone=" + userBean.getMobile() +
                                "&ecode=" + userBean.getUsercode() + "&etype=" + userBean.getUsertype());
                        bundle.putString("app_name", bean.getArticleName() == null ? "" : bean.getArticleName());
                        InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
                    }

                }
            });

        }

        public void build(TipsBean tipsBean) {
            // A null bean or list leaves the previous titles and scroll state untouched.
            if (tipsBean!=null && tipsBean.getList() != null) {
                // The list is owned by the holder and reused across binds, so it is cleared to
                // avoid piling up titles.
                list.clear();
                for(int i=0;i<tipsBean.getList().size();i++){
                    TipsBean tip=tipsBean.getList().get(i);
                    String title=tip.getArticleName() == null ? "" : tip.getArticleName();
                    // Titles longer than 16 characters are cut to their first 15 plus "...". A
                    // 20-character title shows as 18 characters, while a title of exactly 16 is
                    // kept whole.
                    if(title.length()>16)
                        list.add(title.substring(0,15)+"...");
                    else
                        list.add(title);
                }
                tips.setTextList(list);
                // Scrolling starts only on the first bind after the holder is created; after that,
                // onResume and onStop control it.
                if (flag) {
                    tips.startAutoScroll();
                    flag = false;
                }
            }
        }
    }

}
