/*
 * Declares loading the message center list by token and changing one message's status. Results
 * reach list, refresh, error and toast callbacks on the View.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.MsgCenter;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class QueryMessageCenterContract {

    public interface QueryMessageCenterPresenter {
        void queryMessageCenter(String token, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * Targets a single message by its id.
         */
        void setMessageCenterStatus(String token, String id, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        void showData(List<MsgCenter> msgCenterList);

        /**
         * updateUI takes no data, so the view redraws from state it already holds.
         */
        void updateUI();

        void netError();

        void showSuccessToast(String success);
    }

}
