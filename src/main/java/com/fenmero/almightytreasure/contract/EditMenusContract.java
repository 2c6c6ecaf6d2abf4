package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class EditMenusContract {

    public interface EditMenusPresenter{
        /**
         * Takes the menu list as one String; the token is not passed in.
         */
        void saveMenus(String customizedList, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View{
        void showSuccessToast(String success);
    }

}
