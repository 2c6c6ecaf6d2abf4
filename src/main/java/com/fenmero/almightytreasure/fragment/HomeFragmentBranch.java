/*
 * Shows the branch-office home screen. HomePageBranchPresenterImpl returns a HomeMenuBranch, which
 * showSuccess turns into a fixed-order list of home items for HomeAdapterBranch, and
 * pull-to-refresh repeats the same request. When the fragment becomes visible, a tips query is
 * sent unless the cache holds a "yes" under "gotIt" or today's date under "today". The answer then
 * opens a dialog whose two buttons write those cache entries. transparentStatusBar draws content
 * under a transparent status bar each time the fragment is shown again.
 */
package com.fenmero.almightytreasure.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.adapter.HomeAdapterBranch;
import com.fenmero.almightytreasure.adapter.TipsAdapter;
import com.fenmero.almightytreasure.base.BaseFragment;
import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.contract.HomePageBranchContract;
import com.fenmero.almightytreasure.contract.TipsContract;
import com.fenmero.almightytreasure.model.Tips;
import com.fenmero.almightytreasure.model.bean.BannerBranch;
import com.fenmero.almightytreasure.model.bean.DigitalLibrary;
import com.fenmero.almightytreasure.model.bean.FunctionBranch;
import com.fenmero.almightytreasure.model.bean.HomeMenuBranch;
import com.fenmero.almightytreasure.model.bean.HumanResource;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.model.bean.PoliticsBranch;
import com.fenmero.almightytreasure.presenter.HomePageBranchPresenterImpl;
import com.fenmero.almightytreasure.presenter.QueryTipsPresenterImpl;
import com.fenmero.almightytreasure.utils.DateStampConvertUtils;
import com.fenmero.almightytreasure.utils.SharePreUtils;
import com.fenmero.almightytreasure.utils.cache.ACache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeFragmentBranch extends BaseFragment implements HomePageBranchContract.View, OnRefreshListener, TipsContract.View {
    private SwipeToLoadLayout refresh;
    private HomeAdapterBranch adapterBranch;
    private HomePageBranchPresenterImpl presenter;
    private QueryTipsPresenterImpl tipsPresenter;
    private Window window;
    private ACache aCache;
    /**
     * Day-level format, so a stored "today" value matches only while the calendar date is
     * unchanged.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void lazyLoadData() {

    }

    @Override
    public void initData() {
        // The cache must exist before setUserVisibleHint reads "gotIt" and "today".
        aCache = ACache.get(getActivity());
        RecyclerView mRecyclerView = (RecyclerView) findView(R.id.swipe_target);
        refresh = (SwipeToLoadLayout) findView(R.id.swipeToLoadLayout);

        presenter = new HomePageBranchPresenterImpl(this, getActivity());
        tipsPresenter = new QueryTipsPresenterImpl(this, getActivity());
        // Sent before the adapter is built; the result arrives in showSuccess or netError.
        presenter.queryHomePageBranch(SharePreUtils.getToken(getActivity()), lifecycleSubject);

        refresh.setOnRefreshListener(this);
        refresh.setLoadMoreEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        adapterBranch = new HomeAdapterBranch(getActivity());
        mRecyclerView.setAdapter(adapterBranch);

        // Sets load-more when the idle list can no longer scroll down, although load-more is
        // switched off above.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    refresh.setLoadingMore(true);
                }
            }
        });

        window = getActivity().getWindow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reapplied only when becoming visible; hiding leaves the window as it is.
        if (!hidden) {
            transparentStatusBar(window);
        }

    }

    public static void transparentStatusBar(Window window) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 5.0 及以上
            View decorView = window.getDecorView();
            // These flags let the content lay out beneath the status bar, which the transparent
            // color then shows through.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    public void showOngoingCalendar(List<List<Tips.NodelistBean>> list) {
        // A new dialog and adapter are built on each call, filled with the grouped tip lists.
        final Dialog tips = new Dialog(getActivity(), R.style.Loading_dialog);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tips, null);
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(linearLayoutManager);
        rv.setHasFixedSize(true);
        TipsAdapter adapter = new TipsAdapter(list, getActivity());

        rv.setAdapter(adapter);
        TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 31536000 seconds is 365 days (60 × 60 × 24 × 365); while "gotIt" is "yes",
                // setUserVisibleHint stops querying tips.
                aCache.put("gotIt", "yes", 31536000);
                tips.dismiss();
            }
        });
        TextView confirm = (TextView) v.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores today's formatted date, which blocks the query only until the date string
                // changes.
                aCache.put("today", df.format(new Date()), 31536000);
                tips.dismiss();
            }
        });
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.rl_tips);
        tips.setCancelable(true);
        // The back key closes the dialog but a touch outside does not; closing with back writes no
        // cache entry, so tips come again on the next visibility.
        tips.setCanceledOnTouchOutside(false);
        tips.setContentView(layout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        tips.show();

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = tips.getWindow().getAttributes();
        // Example: a 1080 × 1920 display gives a 864 × 1152 dialog; the size is applied after
        // show().
        lp.width = (int) (display.getWidth() * 0.8); //设置宽度
        lp.height = (int) (display.getHeight() * 0.6);
        tips.getWindow().setAttributes(lp);
    }

    @Override
    public int getChildView() {
        return R.layout.fragment_home_branch;
    }

    @Override
    public void showSuccess(HomeMenuBranch homeMenuBranch) {
        refresh.setRefreshing(false);

        // The order of the adds sets the row order: banner, custom functions, meeting, digital
        // library, human resources, then politics. The null checks skip absent sections, while the
        // digital library and human resources rows are always added.
        List<IHomeBean> mLists = new ArrayList<>();
        if (homeMenuBranch.getSecManRotationHome() != null) {
            BannerBranch banner = new BannerBranch();
            banner.setList(homeMenuBranch.getSecManRotationHome());
            mLists.add(banner);
        }
        if (homeMenuBranch.getCustomized() != null) {
            FunctionBranch branch = new FunctionBranch();
            branch.setList(homeMenuBranch.getCustomized());
            mLists.add(branch);
        }

        if (homeMenuBranch.getShowHomeMeet() != null) {
            mLists.add(homeMenuBranch.getShowHomeMeet());
        }
        DigitalLibrary digitalLibrary = new DigitalLibrary();
        List<DigitalLibrary> digitalLibraries = new ArrayList<>();
        // Five empty DigitalLibrary items are added as the row's entries.
        for (int i = 0; i < 5; i++) {
            digitalLibraries.add(new DigitalLibrary());
        }
        digitalLibrary.setLists(digitalLibraries);
        mLists.add(digitalLibrary);

        HumanResource humanResource = new HumanResource();
        humanResource.setUrl(ApiConstants.SERVER + "/sss/index.html?");
        mLists.add(humanResource);

        if (homeMenuBranch.getDecreeinfo() != null) {
            PoliticsBranch politicsBranch = new PoliticsBranch();
            politicsBranch.setList(homeMenuBranch.getDecreeinfo());
            mLists.add(politicsBranch);
        }

        adapterBranch.updateItems(mLists);
    }

    @Override
    public void netError() {
        // Only stops the refresh spinner; the items already shown stay.
        refresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        presenter.queryHomePageBranch(SharePreUtils.getToken(getActivity()), lifecycleSubject);
    }

    @Override
    public void showTips(Tips tips) {

        List<List<Tips.NodelistBean>> list = new ArrayList<>();
        // Non-empty lists are grouped in the order hot, node, plan; a null tips object still opens
        // the dialog with an empty list.
        if (tips != null) {
            if (!tips.getHotlist().isEmpty()) {
                list.add(tips.getHotlist());
            }
            if (!tips.getNodelist().isEmpty()) {
                list.add(tips.getNodelist());
            }
            if (!tips.getPlanlist().isEmpty()) {
                list.add(tips.getPlanlist());
            }
        }
        showOngoingCalendar(list);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Queries only when visible, not dismissed for the year, and not yet confirmed today,
        // passing "" and the current date as arguments.
        if (isVisibleToUser) {
            if (!"yes".equals(aCache.getAsString("gotIt"))) {
                if (!df.format(new Date()).equals(aCache.getAsString("today"))) {
                    tipsPresenter.queryTips(SharePreUtils.getToken(getActivity()), "", DateStampConvertUtils.getNowDate(), lifecycleSubject);
                }
            }
        }
    }
}
