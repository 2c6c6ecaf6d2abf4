package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class ShareInsertContract {

    public interface ShareInsertPresenter {
        void shareInsert(String contractId, String customerName, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * Takes userId and user_id as separate Strings. Keep their order, since a swap still
         * compiles.
         */
        void healthCallBack(String userId, String user_id,String order_id,String status,PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void wechatCallBack(String userId, String order_id,String status,PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        void showSuccess();
        void netError();
    }
}
