/*
 * Presenter that saves the user's edited menu data to the server. The data string goes to the API
 * unchanged, with the token read from the UserInfo singleton at call time. Success shows a fixed
 * confirmation text through the view. Errors show the server message as a short toast directly,
 * without going through the view.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.EditMenusContract;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.ToastUtils;

import io.reactivex.subjects.PublishSubject;

public class EditMenusPresenterImpl implements EditMenusContract.EditMenusPresenter {
    private EditMenusContract.View mView;
    private Context mContext;

    public EditMenusPresenterImpl(EditMenusContract.View view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void saveMenus(String data, PublishSubject<ActivityLifeCycleEvent> lifecycle) {
        ProgressSubscriber<String> apiSubscriber = new ProgressSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String result) {
                mView.showSuccessToast("修改成功");
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast(message);
            }
        };
        // setShow is not called here, so the subscriber keeps ProgressSubscriber's default
        // setting. The result string from the server is never read.
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().saveMenus(UserInfo.getInstance().getLoginBean().getToken(), data), apiSubscriber, "/authority/upcustomized", ActivityLifeCycleEvent.DESTROY, lifecycle, false, false);

    }
}
