/*
 * Declares a token-based query for home menu branches. It answers with one HomeMenuBranch to the
 * view or calls netError.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.HomeMenuBranch;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

public class HomePageBranchContract {

    public interface HomePageBranchPresenter {
        void queryHomePageBranch(String token , PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    public interface View {
        void showSuccess(HomeMenuBranch homePageBranchBean);
        void netError();
    }

}
