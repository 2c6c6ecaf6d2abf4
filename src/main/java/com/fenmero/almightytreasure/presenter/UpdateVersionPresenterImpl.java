/*
 * Runs the app-version check, in a before-login and an after-login form, and clears the secondary
 * password. Each method builds a ProgressSubscriber with setShow(false) and subscribes it through
 * HttpUtils.toSubscribe, bound to DESTROY on the caller's subject. Results go to the view stored
 * at construction. Only the password reset surfaces errors to the user.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.UpdateVersionContract;
import com.fenmero.almightytreasure.model.bean.Result;
import com.fenmero.almightytreasure.model.bean.Version;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.ToastUtils;

import io.reactivex.subjects.PublishSubject;

public class UpdateVersionPresenterImpl implements UpdateVersionContract.UpdateVersionPresenter {

    private Context mContext;
    private UpdateVersionContract.View mView;

    public UpdateVersionPresenterImpl(Context context, UpdateVersionContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void updateVersion(String version, String type, PublishSubject<ActivityLifeCycleEvent> subject) {
        ProgressSubscriber<Version> subscriber = new ProgressSubscriber<Version>(mContext) {
            @Override
            protected void _onNext(Version obj) {
                // The Version object is passed on without a null check, unlike resetSecondPw
                // below.
                mView.showVersion(obj);
            }

            @Override
            protected void _onError(String message) {

            }
        };
        subscriber.setShow(false);
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getUpdateVersion(version, type), subscriber,
                "/authority/version/beforeLogin", ActivityLifeCycleEvent.DESTROY, subject, false, false);
    }

    @Override
    public void resetSecondPw(String token, String pw, PublishSubject<ActivityLifeCycleEvent> subject) {
        ProgressSubscriber<Result> subscriber = new ProgressSubscriber<Result>(mContext) {
            @Override
            protected void _onNext(Result obj) {
                // A null Result skips resetSuccess, so the view hears nothing about that case.
                if (obj != null){
                    mView.resetSuccess(obj);
                }
            }

            @Override
            protected void _onError(String message) {
                // The server or network message is shown directly to the user.
                ToastUtils.showNormalShortToast(message);
            }
        };
        subscriber.setShow(false);
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().resetSecondPw(token, pw), subscriber,
                "/authority/cleanSecPass", ActivityLifeCycleEvent.DESTROY, subject, false, false);
    }

    @Override
    public void updateVersionAfterLogin(String version, String type, PublishSubject<ActivityLifeCycleEvent> subject) {
        ProgressSubscriber<Version> subscriber = new ProgressSubscriber<Version>(mContext) {
            @Override
            protected void _onNext(Version obj) {
                mView.showVersion(obj);
            }

            @Override
            protected void _onError(String message) {

            }
        };
        subscriber.setShow(false);
        // Unlike updateVersion, this variant also sends the login token from UserInfo. It
        // therefore needs a logged-in user, or getLoginBean() throws.
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getUpdateVersionAfter(version, type, UserInfo.getInstance().getLoginBean().getToken()),
                subscriber, "/authority/version/afterLogin", ActivityLifeCycleEvent.DESTROY, subject, false, false);
    }

}
