/*
 * Declares three requests. Two submit ID-card and face data as JSON strings, and one reads binding
 * status by token. Each answer arrives as a MessageCollectionBean on its own View callback, and
 * netError is shared by all three.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.MessageCollectionBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

/**
 * 信息采集
 */
public class MessageCollectionContract {

    public interface MessageCollectionPresenter {
        void subBindingCardInfo(String json, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void subBindingFaceInfo(String json, PublishSubject<ActivityLifeCycleEvent> lifecycle);

        void getBindingStatus(String token, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        void netError();

        void showIDCardSucView(MessageCollectionBean messageCollectionBean);

        void showFaceSucView(MessageCollectionBean messageCollectionBean);

        void showStatusData(MessageCollectionBean messageCollectionBean);
    }

}
