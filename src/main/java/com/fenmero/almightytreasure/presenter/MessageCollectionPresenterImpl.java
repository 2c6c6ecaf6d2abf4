/*
 * Backs the information-collection screen: it checks whether the logged-in user has bound identity
 * info and submits ID-card and face data as JSON. Each request takes its token from the LoginBean
 * held by the UserInfo singleton, so a login must have populated it first. Results go to
 * MessageCollectionContract.View. BaseResult failures of the submissions are shown through
 * AlertUtils dialogs, while plain string errors are dropped. Every request is tied to the screen's
 * DESTROY event.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.fenmero.almightytreasure.contract.MessageCollectionContract;
import com.fenmero.almightytreasure.model.bean.BaseResult;
import com.fenmero.almightytreasure.model.bean.MessageCollectionBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.AlertUtils;

import io.reactivex.subjects.PublishSubject;

public class MessageCollectionPresenterImpl implements MessageCollectionContract.MessageCollectionPresenter {

    private Context mContext;
    private MessageCollectionContract.View mView;

    public MessageCollectionPresenterImpl(Context mContext, MessageCollectionContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * 是否绑定信息
     *
     * @param token
     * @param publishSubject
     */
    @Override
    public void getBindingStatus(String token, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        // Only a successful response reaches the view; failures leave the screen unchanged.
        ProgressSubscriber<MessageCollectionBean> listener = new ProgressSubscriber<MessageCollectionBean>(mContext) {
            @Override
            protected void _onNext(MessageCollectionBean messageCollectionBean) {
                mView.showStatusData(messageCollectionBean);
            }

            @Override
            protected void _onError(String message) {

            }
        };
        // The token comes from UserInfo.getInstance().getLoginBean(), which must be non-null or
        // this call throws before any request is made.
        HttpUtils.getInstance()
                .toSubscribe(Api.getRestApi()
                                .getBindingStatus(UserInfo.getInstance().getLoginBean().getToken())
                        , listener, "/usermanagement/selectByIsOrNoBinding", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

    /**
     * 传递身份证参数
     *
     * @param json
     * @param publishSubject
     */
    @Override
    public void subBindingCardInfo(String json, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        // On success the view shows the ID-card result. A BaseResult failure shows the server
        // message in a dialog and then calls netError on the view.
        ProgressSubscriber<MessageCollectionBean> listener = new ProgressSubscriber<MessageCollectionBean>(mContext) {
            @Override
            protected void _onNext(MessageCollectionBean messageCollectionBean) {
                mView.showIDCardSucView(messageCollectionBean);
            }

            @Override
            protected void _onError(String message) {

            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            protected void _onError(BaseResult baseResult) {
                // The message dialog comes first and netError follows, so the view is told after
                // the user has been shown the reason.
                AlertUtils.showMegDialog(mContext, baseResult.getMessage());
                mView.netError();
            }
        };

        HttpUtils.getInstance()
                .toSubscribe(Api.getRestApi()
                                .addBindingCardInfo(UserInfo.getInstance().getLoginBean().getToken(), json)
                        , listener, "/usermanagement/addBindingInfoAndroid", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

    /**
     * 传递人脸参数
     *
     * @param json
     * @param publishSubject
     */
    @Override
    public void subBindingFaceInfo(String json, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        // On success the view is updated and an image dialog is shown with the success flag true;
        // a BaseResult failure shows the same dialog with false. Unlike the ID-card path, netError
        // is not called.
        ProgressSubscriber<MessageCollectionBean> listener = new ProgressSubscriber<MessageCollectionBean>(mContext) {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            protected void _onNext(MessageCollectionBean messageCollectionBean) {
                mView.showFaceSucView(messageCollectionBean);
                // Calling toString() requires the response message to be non-null; a null message
                // would throw inside the success callback.
                AlertUtils.showImgDialog(mContext, messageCollectionBean.getMessage().toString(), true);
            }

            @Override
            protected void _onError(String message) {

            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            protected void _onError(BaseResult baseResult) {
                AlertUtils.showImgDialog(mContext, baseResult.getMessage(), false);
            }
        };

        // Both submit methods pass the same path string to toSubscribe, and each uses its own Api
        // call.
        HttpUtils.getInstance()
                .toSubscribe(Api.getRestApi()
                                .addBindingFaceInfo(UserInfo.getInstance().getLoginBean().getToken(), json)
                        , listener, "/usermanagement/addBindingInfoAndroid", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }
}
