package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class ShareInsertContract {

    public interface ShareInsertPresenter {
        void shareInsert(String token, String cardid, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * Takes url and token as separate Strings. Keep their order, since a swap still
         * compiles.
         */
        void healthCallBack(String url, String token,String id,String title,PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void wechatCallBack(String token, String module,String title,PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        void showSuccess();
        void netError();
    }
}
