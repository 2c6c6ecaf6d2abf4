/*
 * Loads three pieces of data for a wishes screen: a rank message, a list of new-screen entries,
 * and a result for a given id. Each request uses the login token from UserInfo and goes through
 * HttpUtils.toSubscribe, bound to DESTROY on the caller's subject. Results are passed straight to
 * the matching view method. setShow is never called, so the subscribers keep their default display
 * setting, and every error is dropped.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.WishesContract;
import com.fenmero.almightytreasure.model.bean.WishesBean;
import com.fenmero.almightytreasure.model.bean.WishesMegBean;
import com.fenmero.almightytreasure.model.bean.WishesResultBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.singleinstance.UserInfo;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class WishesPresenterImpl implements WishesContract.WishesPresenter {
    private Context mContext;
    private WishesContract.View view;

    public WishesPresenterImpl(Context mContext , WishesContract.View view) {
        this.mContext = mContext;
        this.view = view;
    }

    @Override
    public void selectRankByUsercode(PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        // The bean reaches view.showRank without a null check.
        ProgressSubscriber<WishesMegBean> subscriber = new ProgressSubscriber<WishesMegBean>(mContext) {
            @Override
            protected void _onNext(WishesMegBean wishesMegBean) {
                view.showRank(wishesMegBean);
            }

            // A failure leaves the view without any callback, so whatever rank it shows stays
            // unchanged.
            @Override
            protected void _onError(String message) {

            }
        };
        // Calling this needs a logged-in user, because getLoginBean() is dereferenced immediately.
        HttpUtils.getInstance().toSubscribe(
                Api.getRestApi().wishesMeg(UserInfo.getInstance().getLoginBean().getToken()),
                subscriber,
                "/kmh/selectRankByUsercode",
                ActivityLifeCycleEvent.DESTROY,
                lifecycleSubject,
                false,
                false
        );
    }

    @Override
    public void selectNewScreen(PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        // The list is forwarded as delivered; an empty or null list is not treated specially.
        ProgressSubscriber<List<WishesBean>> subscriber = new ProgressSubscriber<List<WishesBean>>(mContext) {
            @Override
            protected void _onNext(List<WishesBean> wishesBeans) {
                view.showNewScreen(wishesBeans);
            }

            @Override
            protected void _onError(String message) {

            }
        };

        // Uses the same token lookup as selectRankByUsercode, with "/kmh/selectNewScreen" as the
        // path string.
        HttpUtils.getInstance().toSubscribe(
                Api.getRestApi().newScreen(UserInfo.getInstance().getLoginBean().getToken()),
                subscriber,
                "/kmh/selectNewScreen",
                ActivityLifeCycleEvent.DESTROY,
                lifecycleSubject,
                false,
                false
        );
    }

    @Override
    public void showResult(String id ,PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        // The result bean goes to view.showResult unchanged.
        ProgressSubscriber<WishesResultBean> subscriber = new ProgressSubscriber<WishesResultBean>(mContext) {
            @Override
            protected void _onNext(WishesResultBean wishesResultBean) {
                view.showResult(wishesResultBean);
            }

            @Override
            protected void _onError(String message) {

            }
        };

        // The id is sent together with the token, and "/kmh/udtNewScreen" is the path string
        // passed.
        HttpUtils.getInstance().toSubscribe(
                Api.getRestApi().showResult(UserInfo.getInstance().getLoginBean().getToken(),id),
                subscriber,
                "/kmh/udtNewScreen",
                ActivityLifeCycleEvent.DESTROY,
                lifecycleSubject,
                false,
                false
        );
    }
}
