/*
 * Sends a head image update through HttpUtils.toSubscribe and gives the UploadImgBean result to
 * the caller's ProgressSubscriber.
 */
package com.fenmero.almightytreasure.model.impl;

import com.fenmero.almightytreasure.constants.ApiConstants;
import com.fenmero.almightytreasure.contract.UploadImgContract;
import com.fenmero.almightytreasure.model.bean.UploadImgBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

public class UploadModelImpl implements UploadImgContract.Model {

    /**
     * strPic and token go to modifyHeadImg, with MODIFY_HEAD_IMG serving as both the request path
     * and the toSubscribe key. The lifecycle event is DESTROY, and both flags are false.
     */
    @Override
    public void uploadImg(final String strPic, final String token, final ProgressSubscriber<UploadImgBean> listener, final PublishSubject<ActivityLifeCycleEvent> publishSubject) {

        HttpUtils.getInstance().toSubscribe(Api.getRestApi().modifyHeadImg(ApiConstants.MODIFY_HEAD_IMG, strPic, token)
                , listener, ApiConstants.MODIFY_HEAD_IMG, ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }
}
