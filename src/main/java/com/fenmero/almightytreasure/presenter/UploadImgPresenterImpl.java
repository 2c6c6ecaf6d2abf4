/*
 * Uploads a picture string through UploadModelImpl, which makes the request. A successful result
 * is logged and passed to view.success, and a failure is shown as a toast.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.fenmero.almightytreasure.contract.UploadImgContract;
import com.fenmero.almightytreasure.model.bean.UploadImgBean;
import com.fenmero.almightytreasure.model.impl.UploadModelImpl;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.utils.ToastUtils;

import io.reactivex.subjects.PublishSubject;

public class UploadImgPresenterImpl implements UploadImgContract.Presenter {

    private UploadImgContract.Model model;
    private UploadImgContract.View view;
    private Context mContext ;
    /**
     * Takes the view first and the context second, which is the reverse of the other presenters
     * here.
     */
    public UploadImgPresenterImpl (UploadImgContract.View view , Context context) {
        this.view = view;
        this.model = new UploadModelImpl();
        this.mContext = context;
    }

    @Override
    public void uploadImg(String strPic, String token, PublishSubject<ActivityLifeCycleEvent> lifeCycleEventSubject) {
        ProgressSubscriber<UploadImgBean> progressSubscriber = new ProgressSubscriber<UploadImgBean>(mContext){
            @Override
            protected void _onNext(UploadImgBean uploadImgBean) {
                // getPicPath is called on the result before the view sees it, so a null bean would
                // throw here.
                Logger.d(uploadImgBean.getPicPath());
                view.success(uploadImgBean);
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast(message);
            }
        };
        model.uploadImg(strPic,token,progressSubscriber,lifeCycleEventSubject);
    }
}
