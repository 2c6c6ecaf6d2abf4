package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.MoreMenuBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

public class MoreContract {

    public interface Model{
        void getMoreMenu(String token, ProgressSubscriber<MoreMenuBean> progressSubscriber, PublishSubject<ActivityLifeCycleEvent> lifecycle);

    }
    public interface Presenter{
        /**
         * The presenter and the Model both take the token; the View gets the whole
         * MoreMenuBean.
         */
        void getMoreMenu(String token, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }
    public interface View{
        void getMoreMenu(MoreMenuBean bean);

    }
}
