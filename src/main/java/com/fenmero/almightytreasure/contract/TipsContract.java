package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.Tips;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class TipsContract {
    public interface QueryTipsPresenter{
        /**
         * token, type and current are all Strings, so a swapped argument still compiles.
         */
        void queryTips(String token, String type,String current, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View{
        void showTips(Tips tips);
    }
}
