/*
 * Declares the login flow in three layers. The Presenter gathers device and location details for
 * password login, plus a captcha request, third-party login and an ad page. The Model performs the
 * network calls through ProgressSubscribers, and the View toggles controls, shows the captcha
 * Bitmap and acts on a LoginBean. getAdPage has no Model counterpart.
 */
package com.fenmero.almightytreasure.contract;

import android.graphics.Bitmap;

import com.fenmero.almightytreasure.model.bean.AdPage;
import com.fenmero.almightytreasure.model.bean.LoginBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

public class LoginContract {

    public interface Model {
        /**
         * The eleven leading parameters are all Strings, so a swapped argument still compiles. The
         * Model also adds token after pw, which doLogin does not take.
         */
        void getLoginInfo(String uname, String pw, String token,
                          String verify, String phoneId, String phoneName,
                          String phoneNo, String city, String coordinate, String upgradeVersion, String postedEquipment,
                          ProgressSubscriber<LoginBean> subscriber, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * The Model's captcha call yields a String, while View.showVerity takes a Bitmap, so the
         * presenter has to turn that String into a Bitmap before display.
         */
        void getVerity(String random, ProgressSubscriber<String> subscriber,PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * Third-party login shares LoginBean with password login. The View gives it separate
         * callbacks, thirdLoginSuccess and thirdLoginFailed, apart from shouldJump and
         * showErrorToast.
         */
        void getThirdLogin(String uname, String encrypt, String appType, ProgressSubscriber<LoginBean> subscriber, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface Presenter {
        void doLogin(String uname, String pw, String verify,
                     String phoneId, String phoneName, String phoneNo,
                     String city, String coordinate, String upgradeVersion, String postedEquipment, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * The presenter requests with its stored code token; random is not sent.
         */
        void getVerity(String random,PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void doThirdLogin(String uname, String encrypt, String appType,PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void getAdPage(PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        void showOrHide(boolean isShow);
        void showErrorToast(String message);
        void shouldJump(LoginBean loginBean);
        void loginClickable(boolean able, String action);
        void thirdLoginSuccess(LoginBean loginBean);
        void thirdLoginFailed(String message);
        void showVerity(Bitmap bm);
        void showAdPage(AdPage adPage);
    }

}
