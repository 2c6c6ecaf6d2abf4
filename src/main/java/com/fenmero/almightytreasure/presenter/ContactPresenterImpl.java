/*
 * Presenter for contacts: it uploads a customers string and fetches a list of ContactBean,
 * reporting back through the ContactContract.View given at construction. Each call builds a
 * ProgressSubscriber on the saved Context whose hooks call the view, then hands it to
 * HttpUtils.toSubscribe with the API observable, the caller's lifecycle subject and
 * ActivityLifeCycleEvent.DESTROY.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.ContactContract;
import com.fenmero.almightytreasure.model.bean.ContactBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class ContactPresenterImpl implements ContactContract.ContactPresenter {

    private ContactContract.View mView;
    private Context mContext;

    public ContactPresenterImpl(Context context, ContactContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * The customers string goes to the API as given. Any emitted string counts as success and its
     * content is ignored, and every error, whatever its message, becomes view.netError().
     */
    @Override
    public void contactInsert(String token, String customers, PublishSubject<ActivityLifeCycleEvent> lifecycle) {
        ProgressSubscriber<String> apiSubscriber = new ProgressSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String o) {
                mView.insertSuccess();
            }

            @Override
            protected void _onError(String message) {
                mView.netError();
            }
        };
        // setShow(false) is called before toSubscribe, so the subscriber is configured before the
        // request can start.
        apiSubscriber.setShow(false);
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().contactInsert(token, customers), apiSubscriber, "/customer/customerinfopi/android", ActivityLifeCycleEvent.DESTROY, lifecycle, false, false);
    }

    @Override
    public void contactQuery(String token, PublishSubject<ActivityLifeCycleEvent> lifecycle) {
        ProgressSubscriber<List<ContactBean>> apiSubscriber = new ProgressSubscriber<List<ContactBean>>(mContext) {
            @Override
            protected void _onNext(List<ContactBean> o) {
                // A null list is dropped, so the view gets neither showSuccess nor netError and
                // the screen stays as it was.
                if (o != null) {
                    mView.showSuccess(o);
                }
            }

            @Override
            protected void _onError(String message) {
                mView.netError();
            }
        };
        apiSubscriber.setShow(false);
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().contactQuery(token), apiSubscriber, "/customer/getcusomerfromtonglist", ActivityLifeCycleEvent.DESTROY, lifecycle, false, false);
    }
}
