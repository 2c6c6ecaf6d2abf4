/*
 * Requests a TXBTokenBean for the given token through HttpUtils.toSubscribe and delivers it to the
 * caller's ProgressSubscriber. The call passes ActivityLifeCycleEvent.DESTROY, the caller's
 * PublishSubject, two false flags and the endpoint path as its key.
 */
package com.fenmero.almightytreasure.model.impl;

import com.fenmero.almightytreasure.contract.TXBTokenContract;
import com.fenmero.almightytreasure.model.bean.TXBTokenBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

public class TXBTokenModelImpl implements TXBTokenContract.Model {
    @Override
    public void getTXBToken(String token, final ProgressSubscriber<TXBTokenBean> listener, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getTXBToken(token), listener, "/usermanagement/gethearttoken", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }
}
