/*
 * Pairs a presenter with a view. The presenter uploads a face image string for a token, or reports
 * a verified face together with device and location strings. The view is told the resulting URL or
 * an error message.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class UploadFaceImgContract {

    public interface UploadFaceImgPresenter {
        void uploadFaceImage(String token, String face, PublishSubject<ActivityLifeCycleEvent> lifecycleSubject);

        void faceVeritySuccess(String token, String phoneId, String city, String phoneName, String phoneNo,String coordinate,PublishSubject<ActivityLifeCycleEvent> lifecycleSubject);
    }

    public interface View {

        void uploadSuccess(String url);

        void uploadError(String errorMsg);
    }
}
