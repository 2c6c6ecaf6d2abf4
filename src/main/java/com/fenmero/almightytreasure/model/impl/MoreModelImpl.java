/*
 * Fetches the more menu for a token through HttpUtils.toSubscribe, with the result arriving as a
 * MoreMenuBean in the caller's ProgressSubscriber. The call passes the caller's PublishSubject
 * with ActivityLifeCycleEvent.DESTROY and uses the endpoint path as its key.
 */
package com.fenmero.almightytreasure.model.impl;

import com.fenmero.almightytreasure.contract.MoreContract;
import com.fenmero.almightytreasure.model.bean.MoreMenuBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

public class MoreModelImpl implements MoreContract.Model {
    @Override
    public void getMoreMenu(String token, ProgressSubscriber<MoreMenuBean> listener, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getMoreMenu(token), listener, "/authority/getMerageMoreModule", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }
}
