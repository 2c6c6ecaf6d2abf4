/*
 * Loads the home screen's data and passes it to the view. The main request fetches the home menu
 * configuration and saves the raw response as JSON in shared preferences. It then turns the
 * response, on an IO thread, into an ordered list of module items and shows that list on the main
 * thread. Three smaller requests fetch a banner status, a string config and a popup ad, and each
 * result goes to its own view method. Login info is parsed once in the constructor, and every
 * request later reads its token or home group URL from it.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.contract.HomeContract;
import com.fenmero.almightytreasure.model.bean.BannerBean;
import com.fenmero.almightytreasure.model.bean.BannerStatus;
import com.fenmero.almightytreasure.model.bean.BaseResult;
import com.fenmero.almightytreasure.model.bean.FunctionBean;
import com.fenmero.almightytreasure.model.bean.GifBean;
import com.fenmero.almightytreasure.model.bean.HomeAdBean;
import com.fenmero.almightytreasure.model.bean.HomeMenusBean;
import com.fenmero.almightytreasure.model.bean.HotActivityBean;
import com.fenmero.almightytreasure.model.bean.HotMap;
import com.fenmero.almightytreasure.model.bean.HotProductBean;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.TipsBean;
import com.fenmero.almightytreasure.model.bean.TopManBean;
import com.fenmero.almightytreasure.model.bean.TopMsgBean;
import com.fenmero.almightytreasure.model.bean.WaiqinBean;
import com.fenmero.almightytreasure.model.impl.HomeModelImpl;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.utils.SharePreUtils;
import com.fenmero.almightytreasure.utils.SharedPreferencesUtil;
import com.fenmero.almightytreasure.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页菜单
 */

public class HomeMenusPresenterImpl implements HomeContract.HomePresenter {
    /**
     * Gets every result and error callback; none of these methods checks it for null.
     */
    private HomeContract.View view; //view接口
    /**
     * Always the concrete HomeModelImpl, fixed at construction; getHomeMenus, getChuanerConfig and
     * getAD send their requests through it.
     */
    private HomeContract.HomeModel model = new HomeModelImpl();
    /**
     * Only assigned in the constructor, so later changes to the stored user info are not seen by
     * this presenter.
     */
    private LoginBean loginBean; //登录信息
    private Context context;

    public HomeMenusPresenterImpl(HomeContract.View view, Context context) {
        this.context = context;
        this.view = view;
        // Stored user info must exist before construction, because each request method
        // dereferences loginBean without a null check.
        loginBean = JSON.parseObject(SharePreUtils.getUserInfo(context), LoginBean.class);
    }


    /**
     * The userCode and token arguments go to the model, while the request path comes from the
     * cached login info.
     */
    @Override
    public void getHomeMenus(final String userCode, String token, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        // On success, caches the response and then builds the module list asynchronously; on
        // failure, only tells the view through homeNetError.
        ProgressSubscriber<HomeMenusBean> progressSubscriber = new ProgressSubscriber<HomeMenusBean>(context) {
            @Override
            protected void _onNext(final HomeMenusBean o) {
                // Written before the list is built, so the cache is updated even if building the
                // list throws.
                SharedPreferencesUtil.setValue(context, "home_menu", JSON.toJSONString(o));
                // Only forwards the finished list; onError is empty, so an exception in the
                // mapping step calls neither showMenus nor homeNetError.
                Observer<List<IHomeBean>> observer = new Observer<List<IHomeBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<IHomeBean> iHomeBeen) {
                        // Runs on the main thread because of the observeOn call below.
                        view.showMenus(iHomeBeen);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                };
                //组装首页各模块列表
                Observable.just(o).map(new Function<HomeMenusBean, List<IHomeBean>>() {
                    // Runs on an IO scheduler because of subscribeOn, so it must not touch the
                    // view.
                    @Override
                    public List<IHomeBean> apply(HomeMenusBean menusBean) throws Exception {
                        // The order of the adds below is the order of the home modules: banner,
                        // top messages, tips, function, gif, heat map, top list, waiqin, hot
                        // products, hot activities. Every module except the function one is skipped when its
                        // data is null or empty.
                        List<IHomeBean> mLists = new ArrayList<>();
                        // For example, an empty carousel list adds no banner item, and the top
                        // messages become the first item.
                        if (menusBean.getShufflingfigures() != null && menusBean.getShufflingfigures().size() > 0) {
                            BannerBean bannerBean = new BannerBean();
                            bannerBean.setList(menusBean.getShufflingfigures());
                            mLists.add(bannerBean);
                        }
                        if (menusBean.getTopMsgBeanList() != null && !menusBean.getTopMsgBeanList().isEmpty()) {
                            TopMsgBean topMsgBean = new TopMsgBean();
                            topMsgBean.setList(menusBean.getTopMsgBeanList());
                            mLists.add(topMsgBean);
                        }
                        // The hot-activity data from getHomeHotActivity fills the tips module,
                        // while the HotActivityBean further down is filled from getActivityHot.
                        if (menusBean.getHomeHotActivity() != null && !menusBean.getHomeHotActivity().isEmpty()) {
                            TipsBean tipsBean = new TipsBean();
                            tipsBean.setList(menusBean.getHomeHotActivity());
                            mLists.add(tipsBean);
                        }
                        FunctionBean functionBean = new FunctionBean();
                        // Added without any condition, so the result always has at least one item;
                        // a response with every field null produces a list holding only this
                        // FunctionBean with an empty list.
                        functionBean.setList(menusBean.getCustomized() == null ? new ArrayList<>() : menusBean.getCustomized());
                        mLists.add(functionBean);
                        if (menusBean.getActivityIcon() != null && menusBean.getActivityIcon().size() > 0) {
                            List<GifBean> gifList = new ArrayList<>();
                            GifBean bean = new GifBean();
                            // Only the first activity icon is used; with three icons the gif
                            // module still holds a one-element list.
                            gifList.add(menusBean.getActivityIcon().get(0));
                            bean.setList(gifList);
                            mLists.add(bean);
                        }
                        // The heat map object is added as it is, not wrapped, and its contents are
                        // not checked.
                        if (menusBean.getHeatmap() != null) {
                            HotMap hotMap = menusBean.getHeatmap();
                            mLists.add(hotMap);
                        }
                        // Needs both the login sort object and a non-empty sort list; the auth
                        // flag is copied only when the sort message object is also present.
                        if (menusBean.getLoginSort() != null && menusBean.getLoginSort().getSortBoList() != null && menusBean.getLoginSort().getSortBoList().size() > 0) {
                            TopManBean topManBean = new TopManBean();
                            topManBean.setList(menusBean.getLoginSort().getSortBoList());
                            if (menusBean.getLoginSort().getSortMsgBo() != null) {
                                topManBean.setAuthflag(menusBean.getLoginSort().getSortMsgBo().getAuthflag());
                            }
                            mLists.add(topManBean);
                        }
                        // Checked independently of the top list, so a sort message with an empty
                        // sort list yields a waiqin item but no top list item.
                        if (menusBean.getLoginSort() != null && menusBean.getLoginSort().getSortMsgBo() != null) {
                            WaiqinBean waiqinBean = menusBean.getLoginSort().getSortMsgBo();
                            mLists.add(waiqinBean);
                        }
                        if (menusBean.getProposalHot() != null && menusBean.getProposalHot().size() > 0) {
                            HotProductBean hotProductBean = new HotProductBean();
                            hotProductBean.setList(menusBean.getProposalHot());
                            mLists.add(hotProductBean);
                        }
                        if (menusBean.getActivityHot() != null && menusBean.getActivityHot().size() > 0) {
                            HotActivityBean hotActivityBean = new HotActivityBean();
                            hotActivityBean.setList(menusBean.getActivityHot());
                            mLists.add(hotActivityBean);
                        }


                        // A new list on each call, in the fixed order set by the checks above.
                        return mLists;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);


            }

            @Override
            protected void _onError(String message) {
                view.homeNetError();
            }
        };
        // A null home group URL falls back to the default path "/homegroup/homegroup";
        // getHomegroup itself is used without a null check.
        String homeUrl = loginBean.getHomegroup().getUrl();
        model.getHomeMenus(homeUrl == null ? "/homegroup/homegroup" : homeUrl, userCode, token, progressSubscriber, publishSubject);
    }

    @Override
    public void getBannerStatus(PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<BannerStatus> listener = new ProgressSubscriber<BannerStatus>(context) {
            @Override
            protected void _onNext(BannerStatus obj) {
                view.showStatus(obj);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast("网络错误");
            }
        };
        // Turns off the subscriber's show flag before the request starts; the other two small
        // requests here do the same.
        listener.setShow(false);
        // Sent straight through HttpUtils, not the model, with the login token and the key
        // "spokesman"; the path string and the two false flags are passed on to toSubscribe as
        // given.
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getBannerStatus(loginBean.getToken(), "spokesman"), listener, "/resource/health/activitystatus", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

    /**
     * The raw string result goes to showChuaner unchanged; a failure only shows a short "network
     * error" toast.
     */
    @Override
    public void getChuanerConfig(PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<String> listener = new ProgressSubscriber<String>(context) {
            @Override
            protected void _onNext(String obj) {
                view.showChuaner(obj);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast("网络错误");
            }
        };
        listener.setShow(false);
        model.getChuanerConfig(loginBean.getToken(), listener, publishSubject);
    }

    /**
     * A failure with only a message is ignored. A failure carrying a BaseResult is logged at debug
     * level, and the view is never told.
     */
    @Override
    public void getAD(PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<HomeAdBean> listener = new ProgressSubscriber<HomeAdBean>(context) {
            @Override
            protected void _onNext(HomeAdBean obj) {
                view.showHomeAD(obj);//展示弹窗广告
            }

            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onError(BaseResult baseResult) {
                Logger.d(baseResult.getMessage());
            }
        };
        listener.setShow(false);
        model.getAD(loginBean.getToken(), listener, publishSubject);
    }

}
