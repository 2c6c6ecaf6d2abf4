/*
 * Declares a URL request with no parameters. Its result reaches the view as a plain String, with a
 * separate netError callback.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class GetUrlContract {

    public interface  Presenter{
        void getUrl( PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View{
        void showSuccess(String urlBean);
        void netError();
    }

}
