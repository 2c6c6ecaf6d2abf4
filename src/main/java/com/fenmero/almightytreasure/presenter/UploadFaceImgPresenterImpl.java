/*
 * Uploads a face image and, separately, reports device and location details. The upload maps the
 * server's string reply onto view calls. It reports success with the code "200" and passes a
 * refusal message or an error text otherwise. The report ignores its response. Both requests run
 * through HttpUtils.toSubscribe with setShow(false), bound to DESTROY on the caller's subject.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.UploadFaceImgContract;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

public class UploadFaceImgPresenterImpl implements UploadFaceImgContract.UploadFaceImgPresenter {

    private Context mContext;
    private UploadFaceImgContract.View mView;

    public UploadFaceImgPresenterImpl(Context context, UploadFaceImgContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void uploadFaceImage(String token, String face, PublishSubject<ActivityLifeCycleEvent> subject) {
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String obj) {
                // The comparison ignores case, so both "TRUE" and "true" give "200". A null reply
                // or any other value, such as "false", sends the fixed refusal message through the
                // same uploadSuccess method. The view must tell the two cases apart by the string
                // it receives.
                if (obj != null && "true".equals(obj.toLowerCase())) {
                    mView.uploadSuccess("200");
                }else {
                    mView.uploadSuccess("非业务员本人操作，不允许登录全能宝系统");
                }
            }

            @Override
            protected void _onError(String msg) {
                // A null error message is dropped, so uploadError is never called with null.
                if (msg != null) {
                    mView.uploadError(msg);
                }
            }
        };

        subscriber.setShow(false);

        HttpUtils.getInstance().toSubscribe(Api.getRestApi().uploadFaceImage(token,face),subscriber, "/authority/upLoadFaceAIPic",
                ActivityLifeCycleEvent.DESTROY, subject, false, false);

    }

    @Override
    public void faceVeritySuccess(String token, String phoneId, String city, String phoneName, String phoneNo, String coordinate, PublishSubject<ActivityLifeCycleEvent> subject) {
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String obj) {

            }

            @Override
            protected void _onError(String message) {


            }
        };

        subscriber.setShow(false);

        // The phone id, city, phone name, number and coordinate are sent as given. The reply and
        // any error are ignored.
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().faceVeritySuccess(token,phoneId,city,phoneName,phoneNo,coordinate),subscriber, "/authority/updatePhoneCityInfo",
                ActivityLifeCycleEvent.DESTROY, subject, false, false);
    }
}
