package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.ContactBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class ContactContract {

    public interface ContactPresenter {
        void contactQuery(String token, PublishSubject<ActivityLifeCycleEvent> lifecycle);
        void contactInsert(String token, String customers,PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    /**
     * contactInsert passes the whole entry as the single String customers, and insertSuccess
     * carries no data back.
     */
    public interface View {
        void showSuccess(List<ContactBean> contactBeanList);
        void netError();
        void insertSuccess();
    }
}
