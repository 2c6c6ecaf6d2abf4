/*
 * Sends login and verification code requests through HttpUtils.toSubscribe. Results go to the
 * given ProgressSubscriber, tied to the caller's lifecycle PublishSubject with
 * ActivityLifeCycleEvent.DESTROY.
 */
package com.fenmero.almightytreasure.model.impl;

import com.fenmero.almightytreasure.contract.LoginContract;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

public class LoginModelImpl implements LoginContract.Model {
    /**
     * Forwards all eleven fields to doLogin in declaration order. Callers must supply them in that
     * same order, since all eleven are plain Strings and the compiler cannot catch a swap.
     */
    @Override
    public void getLoginInfo(String uname, String pw, String token, String verify, String phoneId, String phoneName, String phoneNo,String city,String coordinate,String upgradeVersion,String postedEquipment, final ProgressSubscriber<LoginBean> listener, final PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().doLogin(uname, pw, token,verify,phoneId,phoneName,phoneNo,city,coordinate,upgradeVersion,postedEquipment), listener, "/api/login", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

    @Override
    public void getVerity(String random, ProgressSubscriber<String> listener, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getVerifyCode(random), listener, "authority/validateCode/create", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);

    }

    /**
     * Uses the three-argument doLogin overload with the same "/api/login" key as the password
     * login, so both login flows share one key.
     */
    @Override
    public void getThirdLogin(String uname, String encrypt, String appType, ProgressSubscriber<LoginBean> listener, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().doLogin(uname,encrypt,appType), listener,"/api/login", ActivityLifeCycleEvent.DESTROY,publishSubject,false,false);

    }
}
