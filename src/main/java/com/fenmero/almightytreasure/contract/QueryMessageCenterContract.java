package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.MsgCenter;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class QueryMessageCenterContract {

    public interface QueryMessageCenterPresenter {
        void queryMessageCenter(String contractId, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        /**
         * Targets a msgType rather than a single message id.
         */
        void setMessageCenterStatus(String contractId, String msgType, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        void showData(List<MsgCenter> msgCenterList);

        void updateUI();

        /**
         * Takes no message, unlike NewMsgCenterContract's netError.
         */
        void netError();

        void showSuccessToast(String success);
    }

}
