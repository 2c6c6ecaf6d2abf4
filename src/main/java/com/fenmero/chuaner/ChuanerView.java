/*
 * A LinearLayout holding one switch image that opens and closes a popup with a two-page ViewPager:
 * a sideways list of recommended apps, then a sideways list of news items. Data arrives as a JSON
 * string through setInitData and is parsed into the shared recBean. Until then, a click only shows
 * a toast and calls chuanerData.getChuanerData(). The first click after that builds the popup and
 * both pages from recBean, and later clicks alternate between dismissing and reshowing it. Each
 * reshow and each item tap reports an event through sendBfd, which adds the logged-in user's code
 * and managecom from UserInfo to the map sent to BfdAgent.
 */
package com.fenmero.chuaner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.baifendian.mobile.BfdAgent;
import com.n22.sunshine.jzyx.R;
import com.fenmero.almightytreasure.model.bean.UserBean;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.chuaner.adapter.AppAdapter;
import com.fenmero.chuaner.adapter.NewsAdapter;
import com.fenmero.chuaner.adapter.NewsVpAdapter;
import com.fenmero.chuaner.bean.RecBean;
import com.fenmero.chuaner.util.ChuanerData;
import com.fenmero.chuaner.util.OnItemClickListener;
import com.fenmero.chuaner.util.Utils;
import com.fenmero.chuaner.util.ViewPagerScroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChuanerView extends LinearLayout{

    private Context mContext;
    private ImageView ivSwitch;
    private ViewPager viewPager;
    /**
     * Null until the first click made after data is set. From then on, whether it is showing
     * decides which branch a click takes.
     */
    public PopupWindow mPopUpWindow;
    /**
     * Kept so that a reshow can rebind the app page.
     */
    private AppAdapter appAdapter;
    /**
     * Null until setInitData runs. The page builders and sendBfd read it directly, so they are
     * only reached once the click guard below has passed.
     */
    private RecBean recBean;
    /**
     * Read only when the switch is clicked before data is set, so setChuanerData must have been
     * called by then.
     */
    private ChuanerData chuanerData;

    public void setChuanerData(ChuanerData chuanerData) {
        this.chuanerData = chuanerData;
    }

    public ChuanerView(Context context) {
        this(context, null);
    }

    public ChuanerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here, so the switch is added whether the view is built in
     * code or inflated from XML.
     */
    public ChuanerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    //开关
    private void initView() {
        ivSwitch = new ImageView(mContext);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        ivSwitch.setLayoutParams(params);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.link);
        ivSwitch.setImageBitmap(bitmap);
        ivSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no data yet, nothing is built or logged; the click just asks chuanerData to
                // fetch it.
                if (recBean == null) {
                    Toast.makeText(mContext, "插件尚未进行数据初始化,请初始化基础数据", Toast.LENGTH_SHORT).show();
                    chuanerData.getChuanerData();
                    return;
                }
                if (mPopUpWindow != null && mPopUpWindow.isShowing()) {
                    mPopUpWindow.dismiss();
                } else if (mPopUpWindow != null) {
                    // Rebinding reruns Utils.isAvailable in AppAdapter.onBindViewHolder, so an app
                    // installed since the last show gets its normal image instead of the watermark
                    // one.
                    appAdapter.notifyDataSetChanged();
                    // Only reshows are logged here; the first open through createPopWin sends no
                    // event. getLinker_id is passed in the linker_target slot.
                    sendBfd(recBean.getEventId(), recBean.getLinker_id());
                    showPop();
                } else {
                    createPopWin();
                }
            }
        });
        addView(ivSwitch);
    }

    /**
     * Every later click and reopen reads this bean. Pages already built keep the lists that were
     * copied into their adapters when the popup was created, and their taps index those lists.
     */
    public void setInitData(String recStr){
        recBean = Utils.changeGsonToBean(recStr, RecBean.class);
    }

    //创建viewPager
    private void createPopWin() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.pop_layout, null, false);
        viewPager = (ViewPager) view.findViewById(R.id.vp_pop_pager);
        // Page 0 is the app list and page 1 the news list; showPop relies on this order.
        ArrayList<View> views = new ArrayList<>();
        views.add(returnAppView(inflater));
        views.add(returnNewsView(inflater));
        viewPager.setAdapter(new NewsVpAdapter(mContext, views));

        ViewPagerScroller scroller = new ViewPagerScroller(mContext);
        scroller.setScrollDuration(2000);
        scroller.initViewPagerScroll(viewPager);

        mPopUpWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopUpWindow.setBackgroundDrawable(new BitmapDrawable());
        // Outside touches don't close the popup and it takes no focus, so a click on the switch is
        // what toggles it.
        mPopUpWindow.setOutsideTouchable(false);
        mPopUpWindow.setFocusable(false);
        showPop();
    }
    //显示pop
    private void showPop(){
        // Drops below ivSwitch, shifted up by the value Utils.px2dp returns for 25, because a
        // negative y offset moves it upward.
        mPopUpWindow.showAsDropDown(ivSwitch, 0, -Utils.px2dp(mContext, 25));
        // Each show starts on the app page and moves to the news page 1000 ms later.
        viewPager.setCurrentItem(0);
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(1);
            }
        }, 1000);
    }

    //viewPager的第一项
    private View returnAppView(LayoutInflater inflater) {
        View appRvView = inflater.inflate(R.layout.item_pop_rv, null, false);
        RecyclerView appRv = (RecyclerView) appRvView.findViewById(R.id.rv);
        appRv.setBackgroundColor(Color.parseColor("#000000"));
        // Black at alpha 170 out of 255 is about two-thirds opaque, which gives the app page a dim
        // see-through backing; the news page gets no such background.
        appRv.getBackground().setAlpha(170);
        appRv.setLayoutManager(getLinearLayoutManager());
        appAdapter = new AppAdapter(mContext);
        appRv.setAdapter(appAdapter);
        // If getAppRec returns null, setData ignores it and the page has no rows, so the tap
        // handler below is never reached.
        final List<RecBean.AppRecBean> appRec = recBean.getAppRec();
        appAdapter.setData(appRec);
        appAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Installed apps are launched and logged with getEventId. Others are logged with
                // getNEventId and their download URL is opened. pos indexes the list this page
                // shows.
                if (Utils.isAvailable(mContext, appRec.get(pos).getPacketName())) {
                    sendBfd(appRec.get(pos).getEventId(), appRec.get(pos).getLinker_target());
                    Intent intent = mContext.getPackageManager()
                            .getLaunchIntentForPackage(appRec.get(pos).getPacketName()
                            );
                    mContext.startActivity(intent);
                } else {
                    sendBfd(appRec.get(pos).getNEventId()
                            , appRec.get(pos).getLinker_target());
                    Utils.openUrl(mContext, appRec.get(pos).getDownloadUrl());
                }
            }
        });
        return appRvView;
    }

    /**
     * Needs recBean set and a login bean whose getAgentInfo is non-null. linker_target is both the
     * second argument to BfdAgent.onEvent and a map value, and linker_id is always the fixed
     * "linker01", not recBean's value.
     */
    private void sendBfd(String eventName, String linker_target) {
        Map<String, Object> send_Params = new HashMap<>();
        UserBean userBean = UserInfo.getInstance().getLoginBean().getAgentInfo();
        send_Params.put("linker_userid", userBean.getUsercode());
        send_Params.put("linker_source", recBean.getLinker_source());
        // Current epoch milliseconds, sent as a decimal string.
        send_Params.put("linker_time", System.currentTimeMillis() + "");
        send_Params.put("linker_id", "linker01");
        send_Params.put("linker_target", linker_target);
        send_Params.put("uid", userBean.getUsercode());
        send_Params.put("managecom", userBean.getManagecom());
        send_Params.put("salechnl", "1");
        send_Params.put("role", "1");

        // The key is left out when linker_invid is null or "".
        if (!TextUtils.isEmpty(recBean.getLinker_invid())) {
            send_Params.put("linker_invid", recBean.getLinker_invid());
        }
        BfdAgent.onEvent(getContext(), linker_target, eventName, send_Params);
    }

    //viewPager的第二项
    private View returnNewsView(LayoutInflater inflater) {
        View newsRvView = inflater.inflate(R.layout.item_pop_rv, null, false);
        RecyclerView newsRv = (RecyclerView) newsRvView.findViewById(R.id.rv);
        newsRv.setLayoutManager(getLinearLayoutManager());
        NewsAdapter newsAdapter = new NewsAdapter(mContext);
        newsRv.setAdapter(newsAdapter);
        // As on the app page, a null list leaves the page empty, so no tap can index it.
        final List<RecBean.InformationRecBean> informationRec = recBean.getInformationRec();
        newsAdapter.setData(informationRec);
        newsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                sendBfd(informationRec.get(pos).getEventId()
                        , informationRec.get(pos).getLinker_target()
                );
                // The timestamp is joined with '&', so the stored URL is expected to already carry
                // a query string.
                Utils.openUrl(mContext, informationRec.get(pos).getUrl() + "&linker_time=" + System.currentTimeMillis());
            }
        });
        return newsRvView;
    }

    //recyclerView一些通用设置
    @NonNull
    private LinearLayoutManager getLinearLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Both pages scroll sideways. Each RecyclerView gets its own new manager, because one
        // LayoutManager cannot be attached to two RecyclerViews.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return linearLayoutManager;
    }
}
