/*
 * Fetches the tabs for a learning platform screen from a path chosen by the caller and passes the
 * list to the view. Unlike the other presenters here, it leaves the subscriber's show setting at
 * its default, and its error callback is empty, so a failure never reaches the view.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.LearningPlatContract;
import com.fenmero.almightytreasure.model.bean.LearningPlatBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * 功能描述：获取学习平台tab标签内容
 */

public class LearningPlatImpl implements LearningPlatContract.ContactPresenter {
    private Context mContext;
    LearningPlatContract.View mView;

    public LearningPlatImpl(Context mContext, LearningPlatContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * 查询学习平台模块下的tab
     * @param token
     * @param url
     * @param publishSubject
     */
    @Override
    public void contactQuery(String token,String url,PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<List<LearningPlatBean>> listener = new ProgressSubscriber<List<LearningPlatBean>>(mContext) {
            @Override
            protected void _onNext(List<LearningPlatBean> obj) {
               mView.showSuccess(obj);
            }

            @Override
            protected void _onError(String message) {

            }
        };
        // The same url is used both as the request path for getLearningView and as the path
        // argument to toSubscribe, so the caller's string decides both.
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getLearningView(url,token),listener,url,ActivityLifeCycleEvent.DESTROY,publishSubject,false,false);
    }
}
