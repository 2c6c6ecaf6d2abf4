/*
 * Binds home-list rows whose item is a WaiqinBean. isForViewType claims those positions,
 * onCreateViewHolder inflates item_waiqin with the activity's inflater, and onBindViewHolder hands
 * the bean to WaiqinViewHolder.build. build reads the signed-in agent's org type from the UserInfo
 * singleton, picks label texts for the even-numbered views, then fills the odd-numbered views with
 * figures from the bean. Org type "1" shows daily and monthly figures, and every other type shows
 * monthly figures with a rank and a gap value. Any null figure is shown as "0".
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
import com.fenmero.almightytreasure.model.bean.WaiqinBean;
import com.fenmero.almightytreasure.singleinstance.UserInfo;

import java.util.List;

/**
 * Also a LifeManager, but its onResume and onStop hooks do nothing here.
 */
public class WaiqinDelegate extends AdapterDelegate<List<IHomeBean>> implements LifeManager {
    private LayoutInflater inflater;

    public WaiqinDelegate(Context context) {
        // The context must be a BaseActivity; any other Context fails this cast with a
        // ClassCastException when the delegate is built.
        BaseActivity baseActivity = (BaseActivity) context;
        inflater = baseActivity.getLayoutInflater();
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeBean> items, int position) {
        // The choice is by runtime type alone, so every WaiqinBean position in the shared list
        // goes to this delegate.
        return items.get(position) instanceof WaiqinBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new WaiqinViewHolder(inflater.inflate(R.layout.item_waiqin, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IHomeBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast holds because this delegate's onCreateViewHolder only makes WaiqinViewHolder.
        // Payloads are ignored, so each bind redraws the whole row.
        WaiqinViewHolder waiqinViewHolder = (WaiqinViewHolder) holder;
        WaiqinBean waiqin = (WaiqinBean) items.get(position);
        waiqinViewHolder.build(waiqin);
    }

    /**
     * Holds the eight TextViews of one row: level, level2, level4 and level6 get label texts, and
     * level1, level3, level5 and level7 get the figures.
     */
    class WaiqinViewHolder extends RecyclerView.ViewHolder{

        private TextView level;
        private TextView level1;
        private TextView level3;
        private TextView level5;
        private TextView level7;
        private TextView level2;
        private TextView level4;
        private TextView level6;
        private WaiqinBean waiqinBean;

        public WaiqinViewHolder(View itemView) {
            super(itemView);
            level = itemView.findViewById(R.id.tv_level);
            level1 = itemView.findViewById(R.id.tv_level_1);
            level3 = itemView.findViewById(R.id.tv_level_3);
            level5 = itemView.findViewById(R.id.tv_level_5);
            level7 = itemView.findViewById(R.id.tv_level_7);
            level2 = itemView.findViewById(R.id.tv_level_2);
            level4 = itemView.findViewById(R.id.tv_level_4);
            level6 = itemView.findViewById(R.id.tv_level_6);
        }

        public void build(WaiqinBean bean) {

            waiqinBean = bean;

            // A login bean with agent info must already be held by UserInfo before any row is
            // bound. The org type is read again on every bind.
            LoginBean loginBean = UserInfo.getInstance().getLoginBean();
            UserBean user = loginBean.getAgentInfo();

            String type;

            // A null org type becomes the empty string so the equals calls below cannot throw. It
            // then matches no label branch and falls into the rank layout for values.
            if(user.getOrgType()==null){

                type = "";

            }else {

                type = user.getOrgType();

            }

            // Types "2", "3" and "4" share the last two labels, while type "1" relabels all four
            // for its daily and monthly layout. For any other type the label views are not set
            // here.
            if (type.equals("2")) {
                level.setText("分公司:月预收");
                level2.setText("万,月承保");
                level4.setText("万,系统");
                level6.setText("名,距上一名");
            } else if (type.equals("4")) {
                level.setText("我:预收");
                level2.setText("万,承保");
                level4.setText("万,系统");
                level6.setText("名,距上一名");
            } else if (type.equals("3")) {
                level.setText("中支:月预收");
                level2.setText("万,月承保");
                level4.setText("万,系统");
                level6.setText("名,距上一名");
            }else if (type.equals("1")){

                level.setText("全国:日预收");
                level2.setText("万,月预收");
                level4.setText("万,日承保");
                level6.setText("万,月承保");

            }

            // Example for type "1" with dayYushou "12", monthYushou "300" and both chengbao values
            // null: level1 shows 12, level3 shows 300, and level5 and level7 show 0.
            if(type.equals("1")){

                String dayYushou;

                if(bean.getDayYushou()==null){

                    dayYushou = "0";

                }else {

                    dayYushou = bean.getDayYushou();

                }

                String dayChengBao;

                if(bean.getDayChengbao()==null){

                    dayChengBao = "0";

                }else {

                    dayChengBao = bean.getDayChengbao();

                }

                String monthYushou;

                if(bean.getMonthYushou()==null){

                    monthYushou = "0";

                }else {

                    monthYushou = bean.getMonthYushou();

                }

                String monthChengbao;

                if(bean.getMonthChengbao()==null){

                    monthChengbao = "0";

                }else {

                    monthChengbao = bean.getMonthChengbao();

                }

                level1.setText(dayYushou);

                level3.setText(monthYushou);

                level5.setText(dayChengBao);

                level7.setText(monthChengbao);

            }else {

                // The other types put month yushou in level1, month chengbao in level3, the sort
                // number in level5 and plus yushou in level7, matching the rank labels set above
                // for types 2, 3 and 4.
                String rank;

                if(bean.getSortNo()==null){

                    rank = "0";

                }else {

                    rank = bean.getSortNo();

                }

                String preIncome;

                if(bean.getMonthYushou()==null){

                    preIncome = "0";

                }else {

                    preIncome = bean.getMonthYushou();

                }

                String guard;

                if(bean.getMonthChengbao()==null){

                    guard = "0";

                }else {

                    guard = bean.getMonthChengbao();

                }

                String disWithNext;

                if(bean.getPlusYushou()==null){

                    disWithNext = "0";

                }else {

                    disWithNext = bean.getPlusYushou();

                }

                level1.setText(preIncome);

                level3.setText(guard);

                level5.setText(rank);

                level7.setText(disWithNext);

            }

        }

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

}
