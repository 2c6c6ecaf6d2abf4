/*
 * Presenter that refreshes the session token and checks a code table to decide whether an entry
 * point should be shown. refreshToken writes the new token to two places, SharePreUtils storage
 * and the LoginBean held by the UserInfo singleton, so both stay in step. isKaiMen reports to the
 * view on both paths, passing null when the request fails. The one-argument constructor leaves
 * mView null, so with that constructor only refreshToken can be used.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.RefreshTokenContract;
import com.fenmero.almightytreasure.model.bean.BaseResult;
import com.fenmero.almightytreasure.model.bean.KaiMenHong;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.model.bean.Token;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.SharePreUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class RefreshTokenPresenterImpl implements RefreshTokenContract.RefreshTokenPresenter {

    private Context mContext;
    private RefreshTokenContract.View mView;
    /**
     * Set only inside refreshToken's success callback, from the UserInfo singleton.
     */
    private LoginBean loginBean;

    /**
     * Enough for refreshToken, which never touches the view; isKaiMen needs the two-argument form.
     */
    public RefreshTokenPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    public RefreshTokenPresenterImpl(Context context, RefreshTokenContract.View mView) {
        mContext = context;
        this.mView = mView;
    }

    @Override
    public void refreshToken(String token, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<Token> observer = new ProgressSubscriber<Token>(mContext) {
            @Override
            protected void _onNext(Token obj) {
                //更新sharePreference中token的值
                SharePreUtils.setToken(mContext,obj.getToken()==null?"":obj.getToken());
                // The token is written to SharePreUtils first and then to the live LoginBean; a
                // null token becomes an empty string in both. UserInfo must already hold a login
                // bean, or setToken throws NullPointerException.
                loginBean = UserInfo.getInstance().getLoginBean();
                loginBean.setToken(obj.getToken()==null?"":obj.getToken());

            }

            // Failure is silent: the stored token and the login bean keep their old values.
            @Override
            protected void _onError(String message) {
            }
        };
        observer.setShow(false);
        Observable<BaseResult<Token>> observable = Api.getRestApi().refreshToken(token);
        HttpUtils.getInstance().toSubscribe(observable, observer, "/api/flushToken", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

    //是否显示开门红的入口，从编码表里面读取数据
    @Override
    public void      isKaiMen(String codeType, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<List<KaiMenHong>> observer = new ProgressSubscriber<List<KaiMenHong>>(mContext) {
            @Override
            protected void _onNext(List<KaiMenHong> obj) {
                // The list is forwarded as received, so an empty list and a failed request reach
                // the view through the same method.
                mView.showSuccess(obj);
            }

            @Override
            protected void _onError(String message) {
                // Errors map to showSuccess(null), so the view must treat null as the no-data
                // case.
                mView.showSuccess(null);
            }
        };
        observer.setShow(false);
        Observable<BaseResult<List<KaiMenHong>>> observable = Api.getRestApi().isKaiMenHong(codeType);
        HttpUtils.getInstance().toSubscribe(observable, observer, "/commonconfig/selLdcodesByCodeType", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

}
