package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.Tips;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class TipsContract {
    public interface QueryTipsPresenter{
        /**
         * vCode, appId and activityId are all Strings, so a swapped argument still compiles.
         */
        void queryTips(String vCode, String appId,String activityId, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View{
        void showTips(Tips tips);
    }
}
