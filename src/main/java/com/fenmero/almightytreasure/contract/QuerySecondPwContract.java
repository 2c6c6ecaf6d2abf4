/*
 * Declares querying, changing and adding a secondary password, each taking the token last. Results
 * go to showOrHide or showSuccessToast.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class QuerySecondPwContract {

    public interface QuerySecondPwPresenter {
        void queryAgentSecondPw(String token, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * oldPw comes before newPw here, and all three arguments are Strings.
         */
        void setAgentSecondPw(String oldPw, String newPw, String token, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void addAgentSecondPw(String pw, String token, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        void showOrHide(boolean isShow, String desc);

        void showSuccessToast(String success);
    }

}
