/*
 * Requests the live room list and passes it to the view's getLivelist. The subscriber's show
 * setting is left at its default, and the error callback is empty, so failures are not reported to
 * the view.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.LiveListContract;
import com.fenmero.almightytreasure.model.bean.LiveListBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.singleinstance.UserInfo;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class LiveListPresenterImpl implements LiveListContract.listPresenter {
    private Context mContext;
    LiveListContract.View view;
    public LiveListPresenterImpl(Context mContext, LiveListContract.View view) {
        this.mContext=mContext;
        this.view=view;
    }


    @Override
    public void getliveRoomStatus(PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<List<LiveListBean>> listener = new ProgressSubscriber<List<LiveListBean>>(mContext) {
            @Override
            protected void _onNext(List<LiveListBean> list) {
                view.getLivelist(list);

            }

            @Override
            protected void _onError(String message) {

            }
        };
        // The token is read from the UserInfo singleton each time this is called, so a login bean
        // must already be set there or this line throws a NullPointerException.
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getLiveList(UserInfo.getInstance().getLoginBean().getToken())
                ,listener,"/resource/getliveRoomStatus",ActivityLifeCycleEvent.DESTROY,publishSubject,false,false);
    }
}
