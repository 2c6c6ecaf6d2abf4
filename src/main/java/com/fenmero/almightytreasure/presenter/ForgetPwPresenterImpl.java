/*
 * Presenter for two password calls: getMsg sends only a user code, and submitInfo sends the user
 * code with a msg string. Success texts come from Result.getMessage() and go to the view, with a
 * null message turned into an empty string. Any error text is shown as a short toast instead of
 * being passed to the view.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.ForgetPwContract;
import com.fenmero.almightytreasure.model.bean.Result;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.utils.ToastUtils;

import io.reactivex.subjects.PublishSubject;

public class ForgetPwPresenterImpl implements ForgetPwContract.ForgetPwfoPresenter {
    private Context mContext;
    private ForgetPwContract.View mView;

    public ForgetPwPresenterImpl(Context mContext, ForgetPwContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void getMsg(String usercode, PublishSubject<ActivityLifeCycleEvent> lifecycle) {
        ProgressSubscriber<Result> apiSubscriber = new ProgressSubscriber<Result>(mContext) {
            @Override
            protected void _onNext(Result result) {
                // A null message becomes "", so the view never receives null; for example, a
                // Result without a message yields an empty text.
                mView.showSuccessToast(result.getMessage() == null ? "" : result.getMessage());
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast(message);
            }
        };
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getMsg(usercode), apiSubscriber, "/usermanagementlocalhost/agentPic", ActivityLifeCycleEvent.DESTROY, lifecycle, false, false);
    }

    /**
     * Neither call in this class uses setShow. Only the server message, not the whole Result,
     * reaches successResetPwd.
     */
    @Override
    public void submitInfo(String usercode, String msg, PublishSubject<ActivityLifeCycleEvent> lifecycle) {
        ProgressSubscriber<Result> apiSubscriber = new ProgressSubscriber<Result>(mContext) {
            @Override
            protected void _onNext(Result o) {
                mView.successResetPwd(o.getMessage() == null ? "" : o.getMessage());
            }

            @Override
            protected void _onError(String e) {
                ToastUtils.showNormalShortToast(e);
            }
        };
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().submitInfo(usercode, msg), apiSubscriber, "/authority/userModify", ActivityLifeCycleEvent.DESTROY, lifecycle, false, false);
    }
}
