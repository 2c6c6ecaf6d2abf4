/*
 * Sends profile and password changes for the current user: a profile modify, a password change
 * with the old password, a forgotten-password reset with a validation code, and a change without
 * the old password. Every method builds the same kind of ProgressSubscriber. Success goes to
 * showSuccessToast on the view, and string errors become a short toast through ToastUtils; each
 * subscriber is subscribed through HttpUtils with a path tag and the DESTROY event. modifyPwd and
 * ChangePwd read values from the UserInfo singleton and so need a prior login, while forgetPwd
 * uses only its arguments. forgetPwd and ChangePwd carry no @Override, so callers need this
 * concrete type to reach them.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.ModifyUserInfoContract;
import com.fenmero.almightytreasure.model.bean.Result;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;
import com.fenmero.almightytreasure.singleinstance.UserInfo;
import com.fenmero.almightytreasure.utils.ToastUtils;

import io.reactivex.subjects.PublishSubject;

public class ModifyUserPresenterImpl implements ModifyUserInfoContract.ModifyUserInfoPresenter {

    private Context mContext;
    private ModifyUserInfoContract.View mView;

    public ModifyUserPresenterImpl(Context context, ModifyUserInfoContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void modify(String path, String code, String token, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        // The returned string is ignored, and success always shows the same fixed message.
        ProgressSubscriber<String> listener = new ProgressSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String s) {
                mView.showSuccessToast("修改成功");
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast(message);
            }
        };

        // path, code and token are forwarded exactly as the caller passes them; nothing is read
        // from UserInfo here.
        HttpUtils.getInstance()
                .toSubscribe(Api.getRestApi().modifyUserInfo(path, code, token), listener, "/usermanagementlocalhost/agentPic", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }


    /**
     * 修改密码接口
     *
     * @param newPw
     * @param oldPw
     * @param token
     * @param publishSubject
     */
    @Override
    public void modifyPwd(String newPw, String oldPw, String token, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<Result> listener = new ProgressSubscriber<Result>(mContext) {
            @Override
            protected void _onNext(Result s) {
                // A null server message becomes an empty toast text rather than a crash.
                mView.showSuccessToast(s.getMessage() == null ? "" : s.getMessage());
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast(message);
            }
        };

        // The usercode is taken from the logged-in user's AgentInfo and the token from the
        // parameter. Both getLoginBean() and getAgentInfo() must be non-null.
        HttpUtils.getInstance()
                .toSubscribe(Api.getRestApi().modifyPwd(UserInfo.getInstance().getLoginBean().getAgentInfo().getUsercode(), newPw, oldPw, token), listener, "/authority/userModify", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

    /**
     * 忘记密码修改密码接口
     *
     * @param code
     * @param newPwd
     * @param userValidCode
     * @param publishSubject
     */
    public void forgetPwd(String code, String newPwd, String userValidCode, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<Result> listener = new ProgressSubscriber<Result>(mContext) {
            @Override
            protected void _onNext(Result s) {
                mView.showSuccessToast(s.getMessage() == null ? "" : s.getMessage());
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast(message);
            }
        };

        // No session data is read here, so the reset can run before any login.
        HttpUtils.getInstance()
                .toSubscribe(Api.getRestApi().forgetPwd(code, newPwd, userValidCode), listener, "/authority/forgetPwUp", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }

    public void ChangePwd(String code, String newPwd, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<Result> listener = new ProgressSubscriber<Result>(mContext) {
            @Override
            protected void _onNext(Result s) {
                mView.showSuccessToast(s.getMessage() == null ? "" : s.getMessage());
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.showNormalShortToast(message);
            }
        };

        // The token comes from the UserInfo singleton rather than from a parameter, so a logged-in
        // LoginBean must exist.
        HttpUtils.getInstance()
                .toSubscribe(Api.getRestApi().changePwd(code, newPwd, UserInfo.getInstance().getLoginBean().getToken()), listener, "/authority/simplePwUp", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }
}
