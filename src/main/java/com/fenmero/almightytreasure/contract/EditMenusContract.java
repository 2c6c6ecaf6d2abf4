package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class EditMenusContract {

    public interface EditMenusPresenter{
        /**
         * Takes no menu list, only the user id and the lifecycle subject.
         */
        void saveMenus(String userId, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View{
        void showSuccessToast(String success);
    }

}
