/*
 * Builds image and card-share requests from Api.getRestApi() and hands each one to the HttpUtils
 * singleton's toSubscribe, together with the caller's ProgressSubscriber and lifecycle
 * PublishSubject. Results therefore reach the listener instead of being returned. Every call
 * passes ActivityLifeCycleEvent.DESTROY and the same two false flags; only the request and the
 * string key differ.
 */
package com.fenmero.almightytreasure.model.impl;

import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.contract.DownloadImgContract;
import com.fenmero.almightytreasure.model.bean.DownloadImgBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

public class DownloadModelImpl implements DownloadImgContract.Model {
    /**
     * Builds the getJYSImg request from id, token, plan and picType under the GET_ZYJ_CONTENT
     * path, and reuses the same constant as the toSubscribe key.
     */
    @Override
    public void getDownloadImg(final String id, final String token, String url, String planName, String plan, String picType,
                               final ProgressSubscriber<DownloadImgBean> listener, final PublishSubject<ActivityLifeCycleEvent> publishSubject) {

        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getJYSImg(ApiConstants.GET_ZYJ_CONTENT, id, token, plan, picType)
                , listener, ApiConstants.GET_ZYJ_CONTENT, ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);

    }

    /**
     * Shorter getJYSImg overload that takes only id and token. It shares the GET_ZYJ_CONTENT key
     * with the overload above, unlike getJinJuImg, which uses GET_ZYJ_JIN_JU for both path and
     * key.
     */
    @Override
    public void getDownloadImg(final String id, final String token, final ProgressSubscriber<DownloadImgBean> listener, final PublishSubject<ActivityLifeCycleEvent> publishSubject) {

        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getJYSImg(ApiConstants.GET_ZYJ_CONTENT, id, token),
                listener, ApiConstants.GET_ZYJ_CONTENT, ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

    @Override
    public void getJinJuImg(final String id, final String token, final ProgressSubscriber<DownloadImgBean> listener, final PublishSubject<ActivityLifeCycleEvent> publishSubject) {

        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getJYSImg(ApiConstants.GET_ZYJ_JIN_JU, id, token),
                listener, ApiConstants.GET_ZYJ_JIN_JU, ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

    /**
     * The card-share result arrives as a plain String, and its key is a literal path rather than
     * an ApiConstants value.
     */
    @Override
    public void getCardImg(String id, String token, final ProgressSubscriber<String> listener, final PublishSubject<ActivityLifeCycleEvent> publishSubject) {

        HttpUtils.getInstance().toSubscribe(Api.getRestApi().cardShare(id,token), listener, "/resource/encodeBaseProduct", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);


    }
}
