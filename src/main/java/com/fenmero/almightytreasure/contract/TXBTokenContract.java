package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.TXBTokenBean;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

public class TXBTokenContract {

    public interface Model{
        void getTXBToken( String token, ProgressSubscriber<TXBTokenBean> progressSubscriber, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface Presenter{
        /**
         * The presenter takes no token, yet the Model needs one, so the presenter supplies it
         * itself.
         */
        void getTXBToken( PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        void getToken(TXBTokenBean tokenBean);
    }
}
