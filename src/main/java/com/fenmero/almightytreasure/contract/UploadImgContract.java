/*
 * Splits image upload into three layers. The presenter takes the picture string and token. The
 * model takes the same arguments plus a ProgressSubscriber typed to UploadImgBean. The view
 * receives an UploadImgBean in success.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.UploadImgBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

public class UploadImgContract {
    public interface Presenter {
        void uploadImg(String strPic, String token,
                       PublishSubject<ActivityLifeCycleEvent> lifecycleSubject);
    }

    public interface View {
        void success(UploadImgBean uploadImgBean);
    }
    public interface Model{
        void uploadImg(String strPic, String token,
                       ProgressSubscriber<UploadImgBean> subscriber,
                       PublishSubject<ActivityLifeCycleEvent> lifecycleSubject);
    }

}
