/*
 * Renders the home ranking row: a ViewFlipper whose pages each list up to three ranked entries
 * with their number, company, agent name and monthly figures. build splits the item's list into
 * pages of three, inflates one page view per group and fills one to three slots. Tapping the
 * flipper or the top image calls clickTopMan. That method shows a no-authority toast when the
 * item's auth flag is 0. Otherwise it opens a web page chosen by the logged-in user's org type.
 * The user is read from the UserInfo singleton when a holder is created and kept on the delegate.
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
import com.fenmero.almightytreasure.model.bean.RankBranch;
import com.fenmero.almightytreasure.model.bean.UserBean;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.ToastUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class RankBranchDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Shared by all holders and overwritten each time a holder is created; read by clickTopMan and
     * build.
     */
    private UserBean user;

    /**
     * The context must be a BaseActivity or the cast throws; it is kept for inflating pages, the
     * toast text and starting WebViewActivity.
     */
    public RankBranchDelegate(Context context) {

        BaseActivity baseActivity = (BaseActivity) context;
        this.inflater = baseActivity.getLayoutInflater();
        this.mContext = context;

    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {

        return items.get(position) instanceof RankBranch;

    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new RankViewHolder(inflater.inflate(R.layout.item_rank, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        RankViewHolder rankViewHolder = (RankViewHolder) holder;
        RankBranch rank = (RankBranch) items.get(position);
        rankViewHolder.build(rank);
    }


    class RankViewHolder extends RecyclerView.ViewHolder {

        private ViewFlipper flipper;
        private ImageView imgTopMan;
        private RankBranch topMan;
        private String path;
        private List<List<RankBranch>> lists;

        public RankViewHolder(View itemView) {
            super(itemView);

            flipper = (ViewFlipper) itemView.findViewById(R.id.filpper);

            imgTopMan = (ImageView) itemView.findViewById(R.id.img_topman);

            //获取登录信息
            LoginBean loginBean = UserInfo.getInstance().getLoginBean();
            // getLoginBean() is dereferenced directly, so a login bean must exist before the first
            // holder is created.
            user = loginBean.getAgentInfo();

            // The image and the flipper share one handler.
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
         * Depends on build having set topMan first. A null auth flag counts as allowed; only 0 is
         * refused.
         */
        public void clickTopMan() {

            if (topMan.getAuthflag() != null && topMan.getAuthflag() == 0) {

                ToastUtils.showNormalShortToast(mContext.getString(R.string.no_authority));

            } else {

                // With no agent info the tap does nothing.
                if (user == null) {

                    return;

                } else {

                    //1总内、2分内、3中支、4外勤
                    String orgType = user.getOrgType() == null ? "" : user.getOrgType();
                    // Org types "1" to "4" each pick their own page. Any other value opens
                    // nothing.
                    if (orgType.equals("1")) {

                        path = "https://portal.example/H5/www/index.html#/headlinesZongNei";

                    } else if (orgType.equals("2")) {

                        path = "https://portal.example/H5/www/index.html#/headlinesFenNei";

                    } else if (orgType.equals("3")) {

                        path = "https://portal.example/H5/www/index.html#/headlinesZhongZhi";

                    } else if (orgType.equals("4")) {

                        path = "https://portal.example/H5/www/index.html#/headlinesWai";
                    } else {

                        return;
                    }

                    // Reached only after one of the four branches has set path.
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", path);
                    InvokeStartActivityUtils.startActivity(mContext, WebViewActivity.class, bundle, false);


                }
            }

        }

        /**
         * Each bind rebuilds every page from scratch. For example, 7 entries give pages of 3, 3
         * and 1 entries, so the flipper holds three views.
         */
        public void build(RankBranch bean) {

            this.topMan = bean;
            int size = 3;
            List<RankBranch> ranks = bean.getList();
            List<RankBranch> list = null;
            // The holder may be reused, so groups and pages from the previous bind are dropped
            // before regrouping.
            if (lists.size() > 0) {
                lists.clear();
            }

            flipper.removeAllViews();

            // 每页显示三条
            for (int j = 0; j < bean.getList().size(); j++) {
                // Every third index starts a new group; because index 0 always starts one, list is
                // non-null before the first add.
                if (j % size == 0) {

                    list = new ArrayList<>();
                    lists.add(list);
                }
                list.add(ranks.get(j));
            }

            for (int z = 0; z < lists.size(); z++) {

                // A fresh page view per group means slots that are hidden or unfilled never carry
                // over from an earlier bind.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_top_man_info, null);
                flipper.addView(view);
                List<RankBranch> info = lists.get(z);

                TextView num = (TextView) view.findViewById(R.id.ip_num);
                TextView name = (TextView) view.findViewById(R.id.ip_name);
                TextView city = (TextView) view.findViewById(R.id.ip_name_city_1);
                TextView comeIn = (TextView) view.findViewById(R.id.ip_come_in);
                TextView underwritting = (TextView) view.findViewById(R.id.ip_underwritting);

                // Every group has at least one entry, so the first slot is always filled.
                num.setText(info.get(0).getSortNo());
                city.setText(info.get(0).getCompName());
                // An empty or null agent name hides the name view instead of showing blank text.
                if (TextUtils.isEmpty(info.get(0).getAgentName())) {

                    name.setVisibility(View.GONE);

                } else {

                    name.setText(info.get(0).getAgentName());
                }
                // Monthly pre-collected and underwritten amounts are shown with their labels and
                // the 万 unit.
                comeIn.setText("预收" + info.get(0).getMonthYushou() + "万");
                underwritting.setText("承保" + info.get(0).getMonthChengbao() + "万");

                // The second and third slots are filled only when the group has that many entries;
                // otherwise they keep whatever the layout defines.
                if (info.size() > 1) {
                    TextView num2 = (TextView) view.findViewById(R.id.ip_num_2);
                    TextView name2 = (TextView) view.findViewById(R.id.ip_name_2);
                    TextView city2 = (TextView) view.findViewById(R.id.ip_name_city_2);
                    TextView comeIn2 = (TextView) view.findViewById(R.id.ip_come_in_2);
                    TextView underwritting2 = (TextView) view.findViewById(R.id.ip_underwritting_2);

                    num2.setText(info.get(1).getSortNo());

                    city2.setText(info.get(1).getCompName());
                    if (TextUtils.isEmpty(info.get(1).getAgentName())) {

                        name2.setVisibility(View.GONE);
                    } else {

                        name2.setText(info.get(1).getAgentName());
                    }

                    comeIn2.setText("预收" + info.get(1).getMonthYushou() + "万");
                    underwritting2.setText("承保" + info.get(1).getMonthChengbao() + "万");

                }

                if (info.size() > 2) {

                    TextView num3 = (TextView) view.findViewById(R.id.ip_num_3);
                    TextView name3 = (TextView) view.findViewById(R.id.ip_name_3);
                    TextView city3 = (TextView) view.findViewById(R.id.ip_name_city_3);

                    TextView comeIn3 = (TextView) view.findViewById(R.id.ip_come_in_3);
                    TextView underwritting3 = (TextView) view.findViewById(R.id.ip_underwritting_3);


                    num3.setText(info.get(2).getSortNo());
                    city3.setText(info.get(2).getCompName());
                    if (TextUtils.isEmpty(info.get(2).getAgentName())) {

                        name3.setVisibility(View.GONE);
                    } else {

                        name3.setText(info.get(2).getAgentName());
                    }
                    comeIn3.setText("预收" + info.get(2).getMonthYushou() + "万");
                    underwritting3.setText("承保" + info.get(2).getMonthChengbao() + "万");
                }

                if (user != null && user.getUsertype() != null) {
                    if (user.getUsertype().toLowerCase() == null) {

                    }
                }
            }
        }

    }

    /**
     * Both LifeManager callbacks do nothing for this row.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

}
