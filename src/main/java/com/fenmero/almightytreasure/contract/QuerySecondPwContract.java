package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class QuerySecondPwContract {

    public interface QuerySecondPwPresenter {
        void queryAgentSecondPw(String contractId, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * Setting a password needs the old one; adding takes only the new one.
         */
        void setAgentSecondPw(String contractId, String oldPwd, String newPwd, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void addAgentSecondPw(String contractId, String newPwd, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        /**
         * The description travels with the show/hide flag.
         */
        void showOrHide(boolean isShow, String desc);

        void showSuccessToast(String success);
    }

}
