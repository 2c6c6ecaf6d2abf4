package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

/**
 * 可以获取手机验证码 重置密码等
 */

public class ForgetPwContract {

    public interface ForgetPwfoPresenter {
        void getMsg(String userCode,PublishSubject<ActivityLifeCycleEvent> lifecycle);
        /**
         * Takes only the user code and the verification code; no new password goes through this call.
         */
        void submitInfo(String userCode, String userValidCode,PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        void showSuccessToast(String s);

        void successResetPwd(String s);
    }

}
