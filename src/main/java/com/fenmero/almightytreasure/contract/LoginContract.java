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
         * Model also adds param after channelSrc, which doLogin does not take.
         */
        void getLoginInfo(String loginType, String account, String password,
                          String chuanerSwitch, String chuanerId, String deviceName,
                          String deviceMode, String deviceSys, String appVer, String channelSrc, String param,
                          ProgressSubscriber<LoginBean> subscriber, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * The Model delivers a String, while View.showVerity takes a Bitmap.
         */
        void getVerity(String requestId, ProgressSubscriber<String> subscriber,PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void getThirdLogin(String token, String name, String phone, ProgressSubscriber<LoginBean> subscriber, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface Presenter {
        void doLogin(String loginType, String account, String password,
                     String chuanerSwitch, String chuanerId, String deviceName,
                     String deviceMode, String deviceSys, String appVer, String channelSrc, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * The presenter takes deviceIdparam, while the Model's getVerity takes requestId.
         */
        void getVerity(String deviceIdparam,PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void doThirdLogin(String token, String name, String phone,PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * Has no matching Model method.
         */
        void getAdPage(PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        void showOrHide(boolean isShow);
        void showErrorToast(String message);
        void shouleJump(LoginBean loginBean);
        void loginClickable(boolean isClick, String requestId);
        void thirdLoginSuccess(LoginBean openIdToFlag);
        void thirdLoginFialed(String message);
        void showVerity(Bitmap bm);
        void showAdPage(AdPage adPage);
    }

}
