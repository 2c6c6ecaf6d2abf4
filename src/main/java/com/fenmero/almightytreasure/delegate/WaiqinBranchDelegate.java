/*
 * Shows a summary row of figures in the home RecyclerView for positions holding a WaiqinBranch. On
 * each bind, the signed-in agent's org type picks the label texts and which fields of the bean
 * fill the value slots. Labels sit in level, level2, level4 and level6; values go in level1,
 * level3, level5 and level7, with any null value shown as "0". The lifecycle methods are empty
 * because this card has nothing to start or stop.
 */
package com.fenmero.almightytreasure.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.LifeManager;
import com.fenmero.almightytreasure.base.BaseActivity;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.UserBean;
import com.fenmero.almightytreasure.model.bean.WaiqinBranch;
import com.fenmero.almightytreasure.singleinstance.UserInfo;

import java.util.List;

/**
 * description : 分公司/我的
 */
public class WaiqinBranchDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager {
    /**
     * Taken from the BaseActivity passed to the constructor; a context of any other type makes the
     * cast throw.
     */
    private LayoutInflater inflater;

    public WaiqinBranchDelegate(Context context) {
        BaseActivity baseActivity = (BaseActivity) context;
        inflater = baseActivity.getLayoutInflater();
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        // Chooses this delegate for any position whose item is a WaiqinBranch.
        return (items.get(position) instanceof WaiqinBranch);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new WaiqinViewHolder(inflater.inflate(R.layout.item_waiqin_branch, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The holder stays local here, unlike the other delegates, since no lifecycle call needs
        // it.
        WaiqinViewHolder waiqinViewHolder = (WaiqinViewHolder) holder;
        WaiqinBranch waiqin = (WaiqinBranch) items.get(position);
        waiqinViewHolder.build(waiqin);
    }

    @Override
    public void onResume() {
    }

    //生活周期暂停
    @Override
    public void onStop() {
    }

    //视图
    class WaiqinViewHolder extends RecyclerView.ViewHolder {
        /**
         * level and the even-numbered fields hold label texts; the odd-numbered fields hold the
         * values.
         */
        private TextView level, level1, level2, level3, level4, level5, level6, level7;
        private WaiqinBranch waiqinBean;


        public WaiqinViewHolder(View itemView) {
            super(itemView);
            level = (TextView) itemView.findViewById(R.id.tv_level);
            level1 = (TextView) itemView.findViewById(R.id.tv_level_1);
            level3 = (TextView) itemView.findViewById(R.id.tv_level_3);
            level5 = (TextView) itemView.findViewById(R.id.tv_level_5);
            level7 = (TextView) itemView.findViewById(R.id.tv_level_7);

            level2 = (TextView) itemView.findViewById(R.id.tv_level_2);
            level4 = (TextView) itemView.findViewById(R.id.tv_level_4);
            level6 = (TextView) itemView.findViewById(R.id.tv_level_6);
        }

        public void build(WaiqinBranch bean) {
            waiqinBean = bean;
            // The agent is read on every bind, so a rebind picks up the current login data.
            LoginBean loginBean = UserInfo.getInstance().getLoginBean();
            UserBean user = loginBean.getAgentInfo();
            //按机构类型设置标签
            String flag = user.getOrgType() == null ? "" : user.getOrgType();
            if (flag.equals("2")) {
                level.setText("分公司:月预收");
                level2.setText("万,月承保");
                level4.setText("万,系统");
                level6.setText("名,距上一名");
            }
            else if (flag.equals("4")) {
                level.setText("我:预收");
                level2.setText("万,承保");
                level4.setText("万,系统");
                level6.setText("名,距上一名");
            }
            else if (flag.equals("3")) {
                level.setText("中支:月预收");
                level2.setText("万,月承保");
                level4.setText("万,系统");
                level6.setText("名,距上一名");
            }
            else if (flag.equals("1")){
                level.setText("全国:日预收");
                level2.setText("万,月预收");
                level4.setText("万,日承保");
                level6.setText("万,月承保");
            }
            // Value selection is a separate check from the labels; any type other than "1",
            // including unknown or empty ones, takes the monthly path. Example: org type "4" with
            // monthYushou "12" and plusYushou null shows 12 in level1 and "0" in level7.
            if (flag.equals("1")) {
                String dayYushou= bean.getDayYushou() == null ? "0" : bean.getDayYushou();
                String dayChengBao= bean.getDayChengbao() == null ? "0" : bean.getDayChengbao();
                String monthYushou= bean.getMonthYushou() == null ? "0" : bean.getMonthYushou();
                String monthChengBao= bean.getMonthChengbao() == null ? "0" : bean.getMonthChengbao();
                level1.setText(dayYushou);
                level3.setText(monthYushou);
                level5.setText(dayChengBao);
                level7.setText(monthChengBao);
            } else {
                String systemNm = bean.getSortNo() == null ? "0" : bean.getSortNo();
                String monthYushou= bean.getMonthYushou() == null ? "0" : bean.getMonthYushou();
                String monthChengbao= bean.getMonthChengbao() == null ? "0" : bean.getMonthChengbao();
                String distanceNm= bean.getPlusYushou() == null ? "0" : bean.getPlusYushou();
                level1.setText(monthYushou);
                level3.setText(monthChengbao);
                level5.setText(systemNm);
                level7.setText(distanceNm);
            }
        }
    }
}
