/*
 * Presenter for the secondary password. It checks whether one is set, changes it given the old and
 * new values, or adds a first one. The query result drives the view's showOrHide(flag, value):
 * false with an empty string when no password is stored, and true with the stored value otherwise.
 * Both write paths show the server's message and then call showOrHide(true, "") to move the view
 * to the set state. In all three methods, errors surface only as a short toast.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.QuerySecondPwContract;
import com.fenmero.almightytreasure.model.bean.BaseResult;
import com.fenmero.almightytreasure.model.bean.Result;
import com.fenmero.almightytreasure.model.bean.SecondPw;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class QuerySecondPwPresenterImpl implements QuerySecondPwContract.QuerySecondPwPresenter {

    private Context mContext;
    private QuerySecondPwContract.View mView;

    public QuerySecondPwPresenterImpl(Context context, QuerySecondPwContract.View mView) {
        this.mContext = context;
        this.mView = mView;
    }

    @Override
    public void queryAgentSecondPw(String token, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<SecondPw> observer = new ProgressSubscriber<SecondPw>(mContext) {
            @Override
            protected void _onNext(SecondPw s) {
                // A null or empty secpassword counts as not set. For example, "" gives
                // showOrHide(false, ""), while any non-empty value is passed through with true.
                if(s.getSecpassword()==null || s.getSecpassword().equals(""))//说明没有设置二级密码，显示提示设置二级密码的界面
                {
                    mView.showOrHide(false,"");
                }else{
                    mView.showOrHide(true,s.getSecpassword());
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast(message);
            }
        };
        observer.setShow(false);
        Observable<BaseResult<SecondPw>> observable = Api.getRestApi().getAgentSecondPw(token);
        HttpUtils.getInstance().toSubscribe(observable, observer, "/authority/userSecShow", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);

    }

    @Override
    public void setAgentSecondPw(String oldPw,String newPw, String token, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        // setShow is not called for this subscriber, so its default show setting applies, unlike
        // the query above.
        ProgressSubscriber<Result> observer = new ProgressSubscriber<Result>(mContext) {
            @Override
            protected void _onNext(Result s) {
                mView.showSuccessToast(s.getMessage());
                // An empty value is passed with true, so the view learns that a password now
                // exists without receiving its text.
                mView.showOrHide(true,"");
            }

            @Override
            protected void _onError(String msg) {
                ToastUtils.showNormalShortToast(msg);
            }
        };
        // Arguments go in the order old password, new password, then token, the same order as this
        // method's own parameters.
        Observable<BaseResult<Result>> observable = Api.getRestApi().setAgentSecondPw(oldPw,newPw, token);
        HttpUtils.getInstance().toSubscribe(observable, observer, "/authority/userSecChangeOld", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);

    }

    @Override
    public void addAgentSecondPw(String pw, String token, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        // Same flow as setAgentSecondPw for first-time setup. Only the new password and the token
        // are sent, and setShow again keeps its default.
        ProgressSubscriber<Result> observer = new ProgressSubscriber<Result>(mContext) {
            @Override
            protected void _onNext(Result s) {
                mView.showSuccessToast(s.getMessage());
                mView.showOrHide(true,"");
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast(message);
            }
        };
        Observable<BaseResult<Result>> observable = Api.getRestApi().addAgentSecondPw(pw, token);
        HttpUtils.getInstance().toSubscribe(observable, observer, "/authority/userSecChange", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

}
