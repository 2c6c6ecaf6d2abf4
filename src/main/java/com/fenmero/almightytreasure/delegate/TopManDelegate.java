/*
 * Shows a ranking card in a home-screen RecyclerView whose items are IHomeBean values. The
 * delegate claims each position holding a TopManBean and binds it through TopManViewHolder. build
 * splits the bean's inner list into pages of up to three entries, inflates one page view per group
 * into a ViewFlipper, and sets the title from the signed-in user's usertype. Tapping the image or
 * the flipper runs clickTopMan, which either shows a no-authority toast or opens a web page chosen
 * by the user's org type. The delegate keeps the last bound holder so onResume and onStop can
 * start and stop its flipping, and the user field it reads is filled in by the holder's
 * constructor.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.TopManBean;
import com.fenmero.almightytreasure.model.bean.UserBean;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 飞人榜
 */
public class TopManDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager {
    /**
     * Used for string lookup, for inflating each flipper page and for starting the web activity.
     */
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Holds only the most recently bound holder; onResume and onStop act on this one and no other.
     */
    private TopManViewHolder topManViewHolder;
    /**
     * Assigned in the TopManViewHolder constructor from the login data, so it stays null until the
     * first holder is created; read by clickTopMan and by the title logic in build.
     */
    private UserBean user;

    public TopManDelegate(Context context) {
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException; its
        // inflater is used for the card layout.
        BaseActivity baseActivity = (BaseActivity) context;
        inflater = baseActivity.getLayoutInflater();
        mContext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        // Chooses this delegate for any position whose item is a TopManBean.
        return items.get(position) instanceof TopManBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TopManViewHolder(inflater.inflate(R.layout.item_top_man, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Overwritten on every bind, so lifecycle calls follow whichever card was bound last.
        topManViewHolder = (TopManViewHolder) holder;
        TopManBean topManBean = (TopManBean) items.get(position);
        topManViewHolder.build(topManBean);
    }

    @Override
    public void onResume() {
        // The isFlipping check avoids restarting a flipper that is already running; before the
        // first bind nothing happens.
        if (topManViewHolder != null && !topManViewHolder.flipper.isFlipping()) {
            topManViewHolder.flipper.startFlipping();
        }
    }

    //生活周期暂停
    @Override
    public void onStop() {
        // Only stops an active flipper; the page views stay in place so onResume can restart them.
        if (topManViewHolder != null && topManViewHolder.flipper.isFlipping()) {
            topManViewHolder.flipper.stopFlipping();
        }
    }


    //视图
    class TopManViewHolder extends RecyclerView.ViewHolder {
        /**
         * Groups of at most three entries, one group per flipper page; rebuilt on every build.
         */
        private List<List<TopManBean>> lists;  //子子条目
        private ViewFlipper flipper;
        private ImageView imgTopMan;
        /**
         * The bean from the latest build, whose authflag decides what clickTopMan does.
         */
        private TopManBean topMan;
        private TextView tvTop;
        //h5地址
        private String path;

        public TopManViewHolder(View itemView) {
            super(itemView);
            flipper = itemView.findViewById(R.id.filpper);
            imgTopMan = itemView.findViewById(R.id.img_topman);
            tvTop = (TextView) itemView.findViewById(R.id.tv_top);
            // Fills the delegate-level user field from the UserInfo singleton's login data each
            // time a holder is created.
            LoginBean loginBean = UserInfo.getInstance().getLoginBean();
            user = loginBean.getAgentInfo();
            // The image and the flipper both lead to the same click handling.
            imgTopMan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickTopMan();
                }
            });
            flipper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickTopMan();
                }
            });
            lists = new ArrayList<>();
        }

        /**
         * An authflag of exactly 0 blocks access with a toast; a null or any other value falls
         * through to the org-type check, and with no user nothing happens.
         */
        public void clickTopMan() {
            if (topMan.getAuthflag() != null && topMan.getAuthflag() == 0) {
                ToastUtils.showNormalShortToast(mContext.getString(R.string.no_authority));
            } else if (user != null) {
                //按机构类型选择H5页面
                String orgType = user.getOrgType() == null ? "" : user.getOrgType();
                // A null org type is compared as empty, so it matches none of the four pages, and
                // a type with no page opens nothing.
                if (orgType.equals("1"))
                    path = "https://slupweb.fenmero.com/H5/www/index.html#/headlinesZongNei";
                else if (orgType.equals("2"))
                    path = "https://slupweb.fenmero.com/H5/www/index.html#/headlinesFenNei";
                else if (orgType.equals("3"))
                    path = "https://slupweb.fenmero.com/H5/www/index.html#/headlinesZhongZhi";
                else if (orgType.equals("4"))
                    path = "https://slupweb.fenmero.com/H5/www/index.html#/headlinesWai";
                else
                    return;
                // Extras for WebViewActivity: the chosen page address plus fixed module and code
                // values passed as they are.
                Bundle bundle = new Bundle();
                bundle.putString("web_url", path);
                bundle.putString("module_level", "2");
                bundle.putString("parent_bfd_code", "BTA01001");
                bundle.putString("bfd_code", "ATA01001");
                InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);
            }
        }

        /**
         * Rebuilds the whole flipper from the bean on each bind; the old groups and page views are
         * cleared first, since a recycled holder would otherwise show stale pages next to the new
         * ones.
         */
        public void build(TopManBean bean) {
            topMan = bean;
            List<TopManBean> topLists = bean.getList();
            List<TopManBean> childLists = null;
            //进行分页
            //清空集合
            if (lists.size() > 0) lists.clear();
            //清空ui
            flipper.removeAllViews();
            //根据顶层数据，进行分页
            for (int i = 0; i < bean.getList().size(); i++) {
                //是否n页
                if (i % 3 == 0) {
                    // A new group starts at indices 0, 3, 6 and so on; seven entries give groups
                    // [0,1,2], [3,4,5] and [6], so three pages. An empty list gives no groups and
                    // an empty flipper.
                    childLists = new ArrayList<>();
                    lists.add(childLists);
                }
                // childLists always points at the newest group here, because index 0 creates one
                // before any add.
                childLists.add(topLists.get(i));
            }
            for (int i = 0; i < lists.size(); i++) {
                // One page view per group, inflated fresh on each build and added to the flipper
                // in group order.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_top_man_info, null);
                flipper.addView(view);
                List<TopManBean> myChildLists = lists.get(i);
                TextView num = (TextView) view.findViewById(R.id.ip_num);
                TextView name = (TextView) view.findViewById(R.id.ip_name);
                TextView city = (TextView) view.findViewById(R.id.ip_name_city_1);
                TextView comeIn = (TextView) view.findViewById(R.id.ip_come_in);
                TextView underwritting = (TextView) view.findViewById(R.id.ip_underwritting);
                // The first row of a page is always filled, because every group holds at least one
                // entry.
                num.setText(myChildLists.get(0).getSortNo());

                city.setText(myChildLists.get(0).getCompName());
                //填充名字
                if (TextUtils.isEmpty(myChildLists.get(0).getAgentName())) {
                    // An empty agent name hides the name view rather than showing blank text.
                    name.setVisibility(View.GONE);
                } else {
                    name.setText(myChildLists.get(0).getAgentName());
                }
                //预收
                String comeInStr = "预收" + myChildLists.get(0).getMonthYushou() + "万";
                // Amounts are shown as the bean returns them, wrapped in a fixed prefix and unit;
                // string concatenation turns a null amount into the text null.
                comeIn.setText(comeInStr);
                //承保
                String underStr = "承保" + myChildLists.get(0).getMonthChengbao() + "万";
                underwritting.setText(underStr);
                //第二条
                if (myChildLists.size() > 1) {
                    TextView num_2 = (TextView) view.findViewById(R.id.ip_num_2);
                    TextView name_2 = (TextView) view.findViewById(R.id.ip_name_2);
                    TextView city_2 = (TextView) view.findViewById(R.id.ip_name_city_2);
                    TextView comeIn_2 = (TextView) view.findViewById(R.id.ip_come_in_2);
                    TextView underwritting_2 = (TextView) view.findViewById(R.id.ip_underwritting_2);
                    num_2.setText(myChildLists.get(1).getSortNo());
                    city_2.setText(myChildLists.get(1).getCompName());
                    //填充名字
                    if (TextUtils.isEmpty(myChildLists.get(1).getAgentName())) {
                        name_2.setVisibility(View.GONE);
                    } else {
                        name_2.setText(myChildLists.get(1).getAgentName());
                    }
                    //预收
                    String comeInStr_2 = "预收" + myChildLists.get(1).getMonthYushou() + "万";
                    comeIn_2.setText(comeInStr_2);
                    //承保
                    String underStr_2 = "承保" + myChildLists.get(1).getMonthChengbao() + "万";
                    underwritting_2.setText(underStr_2);
                }

                //第三条
                if (myChildLists.size() > 2) {
                    TextView num_3 = (TextView) view.findViewById(R.id.ip_num_3);
                    TextView name_3 = (TextView) view.findViewById(R.id.ip_name_3);
                    TextView city_3 = (TextView) view.findViewById(R.id.ip_name_city_3);
                    TextView comeIn_3 = (TextView) view.findViewById(R.id.ip_come_in_3);
                    TextView underwritting_3 = (TextView) view.findViewById(R.id.ip_underwritting_3);
                    num_3.setText(myChildLists.get(2).getSortNo());
                    city_3.setText(myChildLists.get(2).getCompName());
                    //填充名字
                    if (TextUtils.isEmpty(myChildLists.get(2).getAgentName())) {
                        name_3.setVisibility(View.GONE);
                    } else {
                        name_3.setText(myChildLists.get(2).getAgentName());
                    }
                    //预收
                    String comeInStr_3 = "预收" + myChildLists.get(2).getMonthYushou() + "万";
                    comeIn_3.setText(comeInStr_3);
                    //承保
                    String underStr_3 = "承保" + myChildLists.get(2).getMonthChengbao() + "万";
                    underwritting_3.setText(underStr_3);
                }

                // Runs once per page with the same result. Only a usertype of s or e, in any case,
                // changes the title. Other values, no user, or an empty list, leave the layout's
                // text.
                String flag = user == null || user.getUsertype() == null ? "" : user.getUsertype().toLowerCase();
                if (flag.equals("s")) {
                    tvTop.setText("本月达人榜");
                } else if (flag.equals("e")) {
                    tvTop.setText("本月业绩榜");
                }
            }
        }
    }

}
