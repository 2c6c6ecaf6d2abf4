/*
 * Presenter that fetches the message-centre list for a token and updates one message's status by
 * id. Both requests build a ProgressSubscriber, disable its show flag and pass the Observable to
 * HttpUtils.toSubscribe, with the DESTROY event and the caller's lifecycle subject. Results go to
 * the View given in the constructor.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.QueryMessageCenterContract;
import com.fenmero.almightytreasure.model.bean.BaseResult;
import com.fenmero.almightytreasure.model.bean.MsgCenter;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class QueryMsgCenterPresenterImpl implements QueryMessageCenterContract.QueryMessageCenterPresenter {

    private Context mContext;
    private QueryMessageCenterContract.View mView;

    public QueryMsgCenterPresenterImpl(Context context, QueryMessageCenterContract.View mView) {
        this.mContext = context;
        this.mView = mView;
    }

    @Override
    public void queryMessageCenter(String token, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<List<MsgCenter>> observer = new ProgressSubscriber<List<MsgCenter>>(mContext) {
            @Override
            protected void _onNext(List<MsgCenter> list) {
                // The list is passed straight to showData as received, including null or empty
                // lists.
                mView.showData(list);
            }

            @Override
            protected void _onError(String msg) {
                // Only the failure itself reaches the view; the message text is dropped.
                mView.netError();
            }
        };
        observer.setShow(false);
        Observable<BaseResult<List<MsgCenter>>> observable = Api.getRestApi().getMessageCenter(token);
        HttpUtils.getInstance().toSubscribe(observable, observer, "/logmessage/msg", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

    @Override
    public void setMessageCenterStatus(String token, String id, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        // The returned string is ignored. Success only triggers updateUI, and failure is silent
        // because _onError is empty.
        ProgressSubscriber<String> observer = new ProgressSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String s) {
                //更新UI
                mView.updateUI();
            }

            @Override
            protected void _onError(String msg) {
            }
        };
        observer.setShow(false);
        Observable<BaseResult<String>> observable = Api.getRestApi().setMsgCenterStatus(token,id);
        HttpUtils.getInstance().toSubscribe(observable, observer, "/logmessage/msg", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

}
