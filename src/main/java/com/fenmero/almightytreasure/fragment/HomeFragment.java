/*
 * Shows the main home screen as a RecyclerView of home items that HomeMenusPresenterImpl fills
 * through showMenus, and re-requests them with the logged-in user code and token on
 * pull-to-refresh, on a network-error retry and on a MoreMenuBean event. Scrolling fades the
 * toolbar, and on newer systems the status bar, from clear to orange. Besides the menus, initData
 * also asks for a config, an ad popup and a rank. The rank result in showRank sets isRank and then
 * requests the new-screen data that showNewScreen turns into a popup. A floating call-around
 * button is given the user's credentials, and the fragment answers "FUNCTION_FROM" messages on the
 * "FUNCTION_TO" channel.
 */
package com.fenmero.almightytreasure.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baifendian.mobile.BfdAgent;
import com.example.overlaylib.OverLayManager;
import com.example.overlaylib.view.IInnerAppDeliver;
import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.activity.SearchActivity;
import com.fenmero.almightytreasure.adapter.HomeAdapter;
import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.base.BaseFragment;
import com.fenmero.almightytreasure.contract.HomeContract;
import com.fenmero.almightytreasure.contract.WishesContract;
import com.fenmero.almightytreasure.model.bean.BannerStatus;
import com.fenmero.almightytreasure.model.bean.HomeAdBean;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.MoreMenuBean;
import com.fenmero.almightytreasure.model.bean.WishesBean;
import com.fenmero.almightytreasure.model.bean.WishesMegBean;
import com.fenmero.almightytreasure.model.bean.WishesResultBean;
import com.fenmero.almightytreasure.presenter.HomeMenusPresenterImpl;
import com.fenmero.almightytreasure.presenter.WishesPresenterImpl;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.BFDAgentUtils;
import com.fenmero.almightytreasure.utils.InvokeStartActivityUtils;
import com.fenmero.almightytreasure.utils.SharePreUtils;
import com.fenmero.almightytreasure.utils.UIUtils;
import com.fenmero.almightytreasure.web.WebViewActivity;
import com.fenmero.almightytreasure.widget.PopView;
import com.fenmero.callaroundlib.CallAroundFloatButton;
import com.fenmero.callaroundlib.observerbal.Function;
import com.fenmero.callaroundlib.observerbal.ObservableManager;
import com.fenmero.chuaner.util.ChuanerData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements HomeContract.View, OnRefreshListener, ChuanerData,
        IInnerAppDeliver, WishesContract.View, CallAroundFloatButton.OnBusinessEventListener, Function {
    /**
     * Pull-to-refresh container; showMenus and homeNetError turn its refreshing state off once a
     * menu request ends.
     */
    private SwipeToLoadLayout refresh;
    private Toolbar mToolBar;
    /**
     * Running total of vertical scroll in pixels since the listener was added, boxed as Double so
     * the ratio below is floating-point.
     */
    private Double mDistanceY = Double.valueOf(0);
    /**
     * Receives the full menu list on every successful request and is paused and resumed together
     * with the fragment.
     */
    public HomeAdapter mHomeAdapter;
    private ImageView imgAudio;
    private TextView mSearch;
    private RelativeLayout mSearchLl;
    private HomeMenusPresenterImpl homeMenusPresenter;
    private WishesPresenterImpl wishesPresenter;


    private Window window;
    private RecyclerView mRecyclerView;
    /**
     * Login bean read once in initData; every later menu request and the float-button setup take
     * the user code and token from this same object.
     */
    private LoginBean userInfo;

    private CallAroundFloatButton callAroundFloatButton;


    @Override
    public void lazyLoadData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes under the "FUNCTION_FROM" key so that function() gets messages, until
        // onDestroy removes the subscription.
        ObservableManager.newInstance().registerObserver("FUNCTION_FROM",this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObservableManager.newInstance().removeObserver(this);
    }

    @Override
    public void initData() {
        ObservableManager.newInstance().registerObserver("FUNCTION_FROM",this);
        mToolBar = (Toolbar) findView(R.id.toolbar);


        mSearch = (TextView) findView(R.id.et_search);
        mSearchLl = (RelativeLayout) findView(R.id.ll_search);
        mRecyclerView = (RecyclerView) findView(R.id.swipe_target);
        refresh = (SwipeToLoadLayout) findView(R.id.swipeToLoadLayout);
        imgAudio = (ImageView) findView(R.id.img_audio);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mHomeAdapter = new HomeAdapter(getActivity());
        mRecyclerView.setAdapter(mHomeAdapter);
        // canScrollVertically with direction 1 tests downward scrolling, so false on an idle list
        // means the last item is reached and load-more is switched on.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    refresh.setLoadingMore(true);
                }
            }
        });

        // The presenter reports back through showMenus, homeNetError, showHomeAD and showChuaner
        // on this fragment.
        homeMenusPresenter = new HomeMenusPresenterImpl(this, getActivity());
        userInfo = UserInfo.getInstance().getLoginBean();
        Logger.d("home开是请求网络数据");
        homeMenusPresenter.getHomeMenus(userInfo.getAgentInfo().getUsercode(),
                SharePreUtils.getToken(getActivity()), lifecycleSubject);

        refresh.setOnRefreshListener(this);
        // Load-more is switched off, so only the pull-down gesture reaches onRefresh.
        refresh.setLoadMoreEnabled(false);

        mSearchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击首页搜索按钮
                Map<String, Object> map = BFDAgentUtils.getMap();
                map.put("parentBfdCode", "BTA01001");
                map.put("moduleLevel", 2);
                BfdAgent.onEvent(getActivity(), "首页搜索", "ATA01109", map);
                InvokeStartActivityUtils.startActivity(getActivity(), SearchActivity.class, null, false);

            }
        });

        imgAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The "flag" = "audio" extra marks a voice search; the text search entry starts
                // the same activity with a null bundle.
                bundle.putString("flag", "audio");
                //触摸语音按钮
                Map<String, Object> map = BFDAgentUtils.getMap();
                map.put("parentBfdCode", "BTA01001");
                map.put("moduleLevel", 2);
                BfdAgent.onEvent(getActivity(), "首页搜索", "ATA01109", map);
                InvokeStartActivityUtils.startActivity(getActivity(), SearchActivity.class, bundle, false);
            }
        });


        // The config, ad and rank requests go out alongside the menu request, and each result
        // comes back on its own callback.
        getChuanerData();
        homeMenusPresenter.getAD(lifecycleSubject);

        wishesPresenter = new WishesPresenterImpl(getActivity(), this);
        // First step of the wishes chain: showRank stores isRank and then asks for
        // selectNewScreen.
        wishesPresenter.selectRankByUsercode(lifecycleSubject);

        window = getActivity().getWindow();
        // Added next to the listener set above, so both listeners receive scroll events.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //监听RecyclerView的滚动
                mDistanceY += dy;//累加y值
                int toolbarHeight = mToolBar.getBottom();//工具栏的底部位置
                // Example: toolbar bottom 200, accumulated 100 gives scale 0.5 and alpha 127 (int
                // of 127.5), so the bar is orange at about half opacity. A negative total gives a
                // negative alpha, which Math.max clamps to 0 and which also selects
                // home_search_bg.
                if (mDistanceY <= toolbarHeight) {
                    Double scale = mDistanceY / toolbarHeight;
                    int alpha = Double.valueOf(255 * scale).intValue();
                    // setStatusBarColor needs API 21; below that only the toolbar fades and the
                    // search background is left unchanged in this range.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        window.setStatusBarColor(Color.argb(Math.max(alpha, 0), 255, 138, 0));
                        if (alpha > 0) {
                            mSearch.setBackgroundResource(R.drawable.bg_search);
                        } else {
                            mSearch.setBackgroundResource(R.drawable.home_search_bg);
                        }
                    }
                    mToolBar.setBackgroundColor(Color.argb(Math.max(alpha, 0), 255, 138, 0));
                } else if (mDistanceY > toolbarHeight) {
                    // Beyond the toolbar height the bar is fully opaque in the same orange (ff,
                    // 8a, 00 = 255, 138, 0). The status bar is not set here and keeps its last
                    // fade value.
                    mToolBar.setBackgroundColor(Color.parseColor("#ff8a00"));
                    mSearch.setBackgroundResource(R.drawable.bg_search);
                }
            }
        });

        callAroundFloatButton = (CallAroundFloatButton) findView(R.id.btn_float);
        // Initial setup uses the overlay URL string resource, while doCallAroundLogin later points
        // the same button at the server's "/wdt/" path.
        callAroundFloatButton.setPlatformKey("employeeId");
        callAroundFloatButton.setUrl(UIUtils.getContext().getString(R.string.OVERLAY_URL));
        callAroundFloatButton.setUid(userInfo.getAgentInfo().getUsercode());
        callAroundFloatButton.setToken(userInfo.getToken());
        callAroundFloatButton.setOnBusinessEventListener(this);


    }


    @Override
    public int getChildView() {
        return R.layout.fragment_home;
    }


    @Override
    public void showMenus(List<IHomeBean> homeLists) {
        // Hides the network-error view before the new list is shown.
        setGoneNetView();
        mHomeAdapter.updateItems(homeLists);
        refresh.setRefreshing(false);//停止刷新，关闭Head
    }

    @Override
    public void homeNetError() {
        refresh.setRefreshing(false);
        setVisibleNetView();

    }

    @Override
    public void showStatus(BannerStatus status) {

    }

    @Override
    public void showChuaner(String data) {
    }


    @Override
    public void showHomeAD(HomeAdBean homeAdBean) {
        // A null bean shows no popup; null fields become "" so the popup always gets non-null
        // strings, while the id is passed as it is.
        if (homeAdBean != null) {
            String popLinkUrl, popName, popPicUrl;
            if (homeAdBean.getPopLinkURL() == null) {
                popLinkUrl = "";
            } else {
                popLinkUrl = homeAdBean.getPopLinkURL();
            }
            if (homeAdBean.getPopName() == null) {
                popName = "";
            } else {
                popName = homeAdBean.getPopName();
            }
            if (homeAdBean.getPopURL() == null) {
                popPicUrl = "";
            } else {
                popPicUrl = homeAdBean.getPopURL();
            }

            PopView.homeADpop(getActivity(), popPicUrl, popName, popLinkUrl, homeAdBean.getId());
        }
    }


    @Override
    public void netErrorClick() {
        super.netErrorClick();
        Logger.e("网络错误home");
        // The retry sends the same request as initData, with a token read fresh from preferences.
        homeMenusPresenter.getHomeMenus(userInfo.getAgentInfo().getUsercode(),
                SharePreUtils.getToken(getActivity()), lifecycleSubject);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHomeAdapter.onResume();
        BfdAgent.onPageStart(getActivity(), "homefragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        mHomeAdapter.onStop();
        BfdAgent.onPageEnd(getActivity(), "homefragment");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MoreMenuBean moreMenuBean) {
        // Runs on the main thread; the event only triggers a reload and its payload is not read.
        homeMenusPresenter.getHomeMenus(userInfo.getAgentInfo().getUsercode(),
                SharePreUtils.getToken(getActivity()), lifecycleSubject);
    }

    @Override
    public void onRefresh() {
        homeMenusPresenter.getHomeMenus(userInfo.getAgentInfo().getUsercode(),
                SharePreUtils.getToken(getActivity()), lifecycleSubject);
    }


    @Override
    public void getChuanerData() {
        homeMenusPresenter.getChuanerConfig(lifecycleSubject);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The overlay icon is made visible on every change, whether the fragment is being shown or
        // hidden.
        OverLayManager.getInstance().setIconVisible(true);
    }

    /*
     * String url网页链接
     **/
    @Override
    public void openInnerAppWebview(String url, HashMap<String, String> hashMap) {

        Bundle bundle = new Bundle();
        // Appends each entry as "&key=value" with no encoding, in HashMap order. For example,
        // "p?a=1" with {k: v} becomes "p?a=1&k=v", so the url must already carry a query part.
        Iterator<String> iterator = hashMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            url += "&" + key + "=" + hashMap.get(key);
        }
        bundle.putString("web_url", url);
        InvokeStartActivityUtils.startActivity(getActivity(), WebViewActivity.class, bundle, false);
    }


    /**
     * Starts true, is overwritten by showRank before the new-screen request goes out, and is read
     * by showNewScreen.
     */
    boolean isRank = true;
    @Override
    public void showRank(WishesMegBean wishesMegBean) {
        if (wishesMegBean != null) {
            String rankflag = wishesMegBean.getRankflag();
            // "0" or "nothing" means not ranked; any other flag value counts as ranked.
            if (rankflag.equals("0") || rankflag.equals("nothing")) {
                isRank = false;
            } else {
                isRank = true;
            }
            // The second request is sent only after a non-null rank result, so isRank is already
            // set when it goes out.
            wishesPresenter.selectNewScreen(lifecycleSubject);
        }
    }

    @Override
    public void showNewScreen(List<WishesBean> wishesBean) {
        // Only the first element is used; a null operator ends the method with no popup.
        String operator = wishesBean.get(0).getOperator();
        if(operator==null){
            return;
        }
        // The popup appears only when the operator is neither "0" nor "nothing"; the premium is
        // turned into text by concatenating with "".
        if(!operator.equals("0") && !operator.equals("nothing")){
            PopView.WishesPop(getActivity(),
                    wishesBean.get(0).getFgsname(),
                    wishesBean.get(0).getAgentname(),
                    wishesBean.get(0).getPremium() + "",
                    isRank, wishesBean.get(0).getVisiturl());
        }
    }

    @Override
    public void showResult(WishesResultBean wishesResultBean) {
    }

    @Override
    public void netError() {

    }

    @Override
    public void doCallAroundLogin() {
        callAroundFloatButton.setPlatformKey("employeeId");
        callAroundFloatButton.setUrl(ApiConstants.SERVER + "/wdt/");
        callAroundFloatButton.setUid(userInfo.getAgentInfo().getUsercode());
        callAroundFloatButton.setToken(userInfo.getToken());

    }

    @Override
    public Object function(Object[] args) {
        // An empty args array is ignored. The first argument is compared through String.valueOf,
        // so any object whose text matches triggers the reply, and the method returns null in
        // every case.
        if (args.length > 0) {
            if ("key_call_around_do_login".equals(String.valueOf(args[0]))) {
                //通知等待的页面
                ObservableManager.newInstance().notify("FUNCTION_TO","key_call_around_do_login_finish");
            }
        }
        return null;
    }
}
