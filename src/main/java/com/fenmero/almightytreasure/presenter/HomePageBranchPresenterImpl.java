/*
 * Fetches the home page branch data with the caller's token through HttpUtils, with the progress
 * show flag turned off. A non-null result is passed to the view's showSuccess, and any error calls
 * netError.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.HomePageBranchContract;
import com.fenmero.almightytreasure.model.bean.HomeMenuBranch;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

public class HomePageBranchPresenterImpl implements HomePageBranchContract.HomePageBranchPresenter {
    private HomePageBranchContract.View mView;
    private Context mContext;

    public HomePageBranchPresenterImpl(HomePageBranchContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    @Override
    public void queryHomePageBranch(String token, PublishSubject<ActivityLifeCycleEvent> publishSubject) {
        ProgressSubscriber<HomeMenuBranch> listener = new ProgressSubscriber<HomeMenuBranch>(mContext) {
            @Override
            protected void _onNext(HomeMenuBranch obj) {
                // A null body is dropped without any callback, so the view gets neither
                // showSuccess nor netError for it.
                if(null != obj) {
                    mView.showSuccess(obj);
                }
            }

            @Override
            protected void _onError(String message) {
                mView.netError();
            }
        };
        listener.setShow(false);
        // The token comes from the caller rather than stored login info; the path string
        // "/homegroup/homegroupFen" is passed to toSubscribe with DESTROY and the caller's
        // subject.
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getHomePageBranch(token), listener, "/homegroup/homegroupFen", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }
}
