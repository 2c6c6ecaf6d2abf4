/*
 * Requests the home menus, the linker configuration and the pop-up ad. Each one goes through
 * HttpUtils.toSubscribe with the caller's ProgressSubscriber and lifecycle PublishSubject,
 * ActivityLifeCycleEvent.DESTROY and two false flags.
 */
package com.fenmero.almightytreasure.model.impl;

import com.fenmero.almightytreasure.contract.HomeContract;
import com.fenmero.almightytreasure.model.bean.HomeAdBean;
import com.fenmero.almightytreasure.model.bean.HomeMenusBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

public class HomeModelImpl implements HomeContract.HomeModel {
    /**
     * The key passed to toSubscribe is the literal text "{homeurl}", not the url argument, so
     * every home menu request shares one key whatever url is given.
     */
    @Override
    public void getHomeMenus(String url, String usercode, String token, final ProgressSubscriber<HomeMenusBean> listener, final PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getHomeList(url, usercode, token), listener, "{homeurl}", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

    @Override
    public void getChuanerConfig(String token, ProgressSubscriber<String> listener, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().linkerConfig(token), listener, "/resource/linkerconfig", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);

    }

    /**
     * The ad result arrives in the listener as a HomeAdBean, keyed by the pop-up picture path.
     */
    @Override
    public void getAD(String token, ProgressSubscriber<HomeAdBean> listener, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getAD(token), listener, "/resource/app/poppic", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);

    }
}
