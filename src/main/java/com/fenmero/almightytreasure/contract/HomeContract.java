/*
 * Declares the home screen's requests. A presenter triggers menu, config, ad and banner-status
 * loads, a HomeModel performs three of them through ProgressSubscribers, and the View receives
 * each result type. getBannerStatus has no HomeModel counterpart.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.BannerStatus;
import com.fenmero.almightytreasure.model.bean.HomeAdBean;
import com.fenmero.almightytreasure.model.bean.HomeMenusBean;
import com.fenmero.almightytreasure.model.bean.IHomeBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class HomeContract {

    public interface HomePresenter {
        void getHomeMenus(String userCode, String token, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void getChuanerConfig(PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void getAD(PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void getBannerStatus(PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    //获取首页数据
    public interface View {
        /**
         * The Model delivers a HomeMenusBean while this callback takes a List of IHomeBean, so the
         * presenter has to build that list from the bean.
         */
        void showMenus(List<IHomeBean> list);

        void showChuaner(String params);

        void homeNetError();

        void showHomeAD(HomeAdBean homeAdBean);

        void showStatus(BannerStatus status);
    }

    /**
     * getChuanerConfig and getAD need a token, and getHomeMenus needs a url, which the presenter
     * calls do not take. The presenter must supply them itself.
     */
    public interface HomeModel {

        void getHomeMenus(String url, String userCode, String token, ProgressSubscriber<HomeMenusBean> progressSubscriber,
                          PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * The config arrives as a raw String and is passed to View.showChuaner as a String.
         */
        void getChuanerConfig(String token, ProgressSubscriber<String> progressSubscriber,PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void getAD(String token, ProgressSubscriber<HomeAdBean> progressSubscriber, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

}
