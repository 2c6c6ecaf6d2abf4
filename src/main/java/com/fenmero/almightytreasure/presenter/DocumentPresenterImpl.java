/*
 * Presenter that loads one page of CFSYBean data and hands it to the view's showSuccessView. The
 * token is read from the UserInfo singleton when the request is made, so a login bean must already
 * be stored. pageNo is passed through unchanged as a string.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.DocumentContract;
import com.fenmero.almightytreasure.model.bean.CFSYBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.singleinstance.UserInfo;

import io.reactivex.subjects.PublishSubject;

public class DocumentPresenterImpl implements DocumentContract.DocPresenter {
    DocumentContract.View mView;
    private Context mContext;

    public DocumentPresenterImpl(Context context, DocumentContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getCFSYList(PublishSubject<ActivityLifeCycleEvent> lifecycle, String pageNo) {
        ProgressSubscriber<CFSYBean> apiSubscriber = new ProgressSubscriber<CFSYBean>(mContext) {
            @Override
            protected void _onNext(CFSYBean cfsyBean) {
                mView.showSuccessView(cfsyBean);
            }

            @Override
            protected void _onError(String message) {
            }
        };
        // Unlike most presenters here, setShow is never called on this subscriber, so it keeps
        // ProgressSubscriber's default. Errors reach no view callback.
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getCFSYList(UserInfo.getInstance().getLoginBean().getToken(), pageNo), apiSubscriber, "/resource/getLiveroomGac", ActivityLifeCycleEvent.DESTROY, lifecycle, false, false);
    }
}
