/*
 * Declares the two sides of a version screen: the presenter takes version and app codes, or a
 * token and a password, and the view gets results through showVersion, showSuccessToast and
 * resetSuccess.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.Result;
import com.fenmero.almightytreasure.model.bean.Version;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class UpdateVersionContract {

    public interface View {

        void showVersion(Version version);

        void showSuccessToast(String message);

        void resetSuccess(Result result);
    }

    public interface UpdateVersionPresenter {
        /**
         * Each request also takes a PublishSubject of ActivityLifeCycleEvent from the calling
         * screen.
         */
        void updateVersion(String versionCode, String appCode, PublishSubject<ActivityLifeCycleEvent> lifecycleSubject);

        void resetSecondPw(String token, String pw, PublishSubject<ActivityLifeCycleEvent> lifecycleSubject);

        void updateVersionAfterLogin (String versionCode,String appCode,PublishSubject<ActivityLifeCycleEvent> lifecycleSubject);

    }
}
