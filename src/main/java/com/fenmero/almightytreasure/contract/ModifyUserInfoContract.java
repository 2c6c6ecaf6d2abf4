package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class ModifyUserInfoContract {

    public interface ModifyUserInfoPresenter{
        /**
         * One field changes per call, named by contractName and set to contractValue.
         */
        void modify(String userId, String contractName, String contractValue, PublishSubject<ActivityLifeCycleEvent> lifecycle);
        void modifyPwd(String userId, String oldPwd, String newPwd, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View{
        void showSuccessToast(String success);
    }

}
