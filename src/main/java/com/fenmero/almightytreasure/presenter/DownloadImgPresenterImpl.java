/*
 * Presenter that asks DownloadModelImpl for generated images and routes each result to a view
 * callback. The model does the network work. This class builds one ProgressSubscriber per request
 * with setShow(false): its success hook logs the new image URL and calls the view, and its error
 * hook shows the message as a short toast. Image results go to the View and card results to the
 * CardView, which only the three-argument constructor sets.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.contract.DownloadImgContract;
import com.fenmero.almightytreasure.model.bean.DownloadImgBean;
import com.fenmero.almightytreasure.model.impl.DownloadModelImpl;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.utils.ToastUtils;

import io.reactivex.subjects.PublishSubject;

public class DownloadImgPresenterImpl implements DownloadImgContract.Presenter {

    private DownloadImgContract.View view;
    /**
     * Created by both constructors. Every request goes through it rather than through HttpUtils
     * directly.
     */
    private DownloadImgContract.Model model;
    private Context mContext;
    /**
     * Stays null when the two-argument constructor is used. getCardImg may therefore only be
     * called on instances built with the three-argument constructor, or its success hook would
     * dereference null.
     */
    private DownloadImgContract.CardView cardView;

    public DownloadImgPresenterImpl(DownloadImgContract.View view, Context context) {
        this.view = view;
        model = new DownloadModelImpl();
        mContext = context;
    }

    public DownloadImgPresenterImpl(DownloadImgContract.View view, DownloadImgContract.CardView cardView, Context context) {
        this.view = view;
        this.cardView = cardView;
        model = new DownloadModelImpl();
        mContext = context;
    }

    /**
     * All six request strings go to the model in order, along with the subscriber and the
     * lifecycle subject. On success the bean's getNewimgUrl() is logged before view.zyjAction
     * receives the bean.
     */
    @Override
    public void getDownloadImg(String id, String token, String url, String planName, String plan, String picType, PublishSubject<ActivityLifeCycleEvent> lifecycle) {
        ProgressSubscriber<DownloadImgBean> subscriber = new ProgressSubscriber<DownloadImgBean>(mContext) {
            @Override
            protected void _onNext(DownloadImgBean s) {
                Logger.d(s.getNewimgUrl());
                view.zyjAction(s);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast(message);
            }
        };
        subscriber.setShow(false);
        model.getDownloadImg(id, token, url, planName, plan, picType, subscriber, lifecycle);
    }

    /**
     * This short overload leaves out url, planName, plan and picType, but it still ends in
     * view.zyjAction.
     */
    @Override
    public void getDownloadImg(String id, String token, PublishSubject<ActivityLifeCycleEvent> lifecycle) {
        ProgressSubscriber<DownloadImgBean> subscriber = new ProgressSubscriber<DownloadImgBean>(mContext) {
            @Override
            protected void _onNext(DownloadImgBean s) {
                Logger.d(s.getNewimgUrl());
                view.zyjAction(s);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast(message);
            }
        };
        subscriber.setShow(false);
        model.getDownloadImg(id, token, subscriber, lifecycle);
    }

    @Override
    public void getJinJuImg(String id, String token, PublishSubject<ActivityLifeCycleEvent> lifecycle) {
        ProgressSubscriber<DownloadImgBean> subscriber = new ProgressSubscriber<DownloadImgBean>(mContext) {
            @Override
            protected void _onNext(DownloadImgBean s) {
                Logger.d(s.getNewimgUrl());
                // This method differs from getDownloadImg only in its model call and in routing to
                // zyjJinJuAction.
                view.zyjJinJuAction(s);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast(message);
            }
        };
        subscriber.setShow(false);
        model.getJinJuImg(id, token, subscriber, lifecycle);
    }

    /**
     * Unlike the image calls, the result here is a plain String, which goes to
     * cardView.cardImgBack without being logged.
     */
    @Override
    public void getCardImg(String id, String token, PublishSubject<ActivityLifeCycleEvent> lifecycle) {
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String s) {
                cardView.cardImgBack(s);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast(message);
            }
        };
        subscriber.setShow(false);
        model.getCardImg(id, token, subscriber, lifecycle);
    }
}
