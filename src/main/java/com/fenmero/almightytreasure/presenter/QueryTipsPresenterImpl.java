/*
 * Presenter that asks the server for activity tips of one type at a given time and passes the
 * resulting Tips object to the view. It builds a ProgressSubscriber with its show flag off, gets
 * an Observable from Api.getRestApi().queryCalendarTips, and calls HttpUtils.toSubscribe with the
 * DESTROY event and the caller's lifecycle subject.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.TipsContract;
import com.fenmero.almightytreasure.model.Tips;
import com.fenmero.almightytreasure.model.bean.BaseResult;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class QueryTipsPresenterImpl implements TipsContract.QueryTipsPresenter {

    private TipsContract.View mView;
    private Context mContext;

    /**
     * Takes the view first and the context second, the reverse of the other presenters here.
     */
    public QueryTipsPresenterImpl(TipsContract.View view, Context context) {
        mView = view;
        mContext = context;
    }

    /*
    *   按类型查询活动
    *   @param      token           用户token
    *   @param      type            活动类型
    *   @param      current         查询时间
    * */
    @Override
    public void queryTips(String token, String type, String current, PublishSubject<ActivityLifeCycleEvent> publishSubject) {

        // The result goes to showTips without a null check. Errors are swallowed by the empty
        // _onError, so a failed query leaves the view as it was.
        ProgressSubscriber<Tips> observer = new ProgressSubscriber<Tips>(mContext) {
            @Override
            protected void _onNext(Tips obj) {
                mView.showTips(obj);
            }

            @Override
            protected void _onError(String message) {

            }
        };
        observer.setShow(false);
        Observable<BaseResult<Tips>> observable = Api.getRestApi().queryCalendarTips(token, type, current);
        HttpUtils.getInstance().toSubscribe(observable, observer, "/activity/getActivityByType", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);

    }



}
