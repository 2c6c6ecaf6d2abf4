/*
 * Reports share-related events to the server without reporting anything back. Each method builds a
 * ProgressSubscriber with empty callbacks and calls setShow(false) on it. It then passes the
 * matching REST observable to HttpUtils.toSubscribe along with a path string, the DESTROY event
 * and the caller's lifecycle subject. Success and failure are both ignored, so callers get no
 * signal either way.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.ShareInsertContract;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

public class ShareInsertPresenterImpl implements ShareInsertContract.ShareInsertPresenter {
    private Context mContext;
    public ShareInsertPresenterImpl(Context context){
        this.mContext = context;
    }

    /**
     * The view argument is not stored, so this constructor behaves exactly like the
     * single-argument one.
     */
    public ShareInsertPresenterImpl(Context mContext, ShareInsertContract.View mView) {
        this.mContext =mContext;
    }

    @Override
    public void shareInsert(String token, String cardid, PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String obj) {

            }

            @Override
            protected void _onError(String message) {

            }
        };
        // The flag is set before toSubscribe receives the subscriber, so it is already in effect
        // when the request starts.
        subscriber.setShow(false);
        // Both the token and the card id come from the caller instead of being looked up here.
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().ShareInsert(token,cardid),
                subscriber, "/resource/insertCardShare", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    @Override
    public void healthCallBack(String url, String token, String id, String title, PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String obj) {

            }

            @Override
            protected void _onError(String message) {

            }
        };
        subscriber.setShow(false);
        // The url, id and title are forwarded unchanged to the healthCallBack endpoint. This call
        // passes the same path string as shareInsert.
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().healthCallBack(url, token, id, title),
                subscriber, "/resource/insertCardShare", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }

    @Override
    public void wechatCallBack(String token, String module, String title, PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String obj) {

            }

            @Override
            protected void _onError(String message) {

            }
        };
        subscriber.setShow(false);
        // The only method here with its own path string. Like the others, it discards whatever the
        // server returns.
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().wechatCallBack(token, module, title),
                subscriber, "/resource/insertShareForwardingProposal", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false);
    }
}
