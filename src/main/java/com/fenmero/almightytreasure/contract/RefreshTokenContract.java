/*
 * Declares a token refresh and a codeType lookup. The View has one callback, taking a list of
 * KaiMenHong, and has nothing that matches refreshToken.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.KaiMenHong;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class RefreshTokenContract {

    public interface RefreshTokenPresenter{
        void refreshToken(String token, PublishSubject<ActivityLifeCycleEvent> lifecycle);
        void isKaiMen(String codeType,PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View{
        void showSuccess(List<KaiMenHong> list);
    }

}
