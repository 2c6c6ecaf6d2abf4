/*
 * Declares two token-based profile updates whose success reaches the view as a String.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class ModifyUserInfoContract {

    public interface ModifyUserInfoPresenter{
        /**
         * Posts code to the given path, with the token.
         */
        void modify(String path, String code, String token, PublishSubject<ActivityLifeCycleEvent> lifecycle);
        /**
         * newPw comes before oldPw here, and both are Strings, so a swap still compiles.
         */
        void modifyPwd(String newPw, String oldPw, String token, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View{
        void showSuccessToast(String success);
    }

}
