package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.MineContract;
import com.fenmero.almightytreasure.model.bean.MeSetting;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class MinePresenterImpl implements MineContract.MineContractPresenter {

    private Context mContext;
    private MineContract.View mView;

    public MinePresenterImpl(Context context, MineContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void getMine(String token, PublishSubject<ActivityLifeCycleEvent> publishSubject) {


        ProgressSubscriber<List<List<MeSetting>>> listener = new ProgressSubscriber<List<List<MeSetting>>>(mContext) {
            @Override
            protected void _onNext(List<List<MeSetting>> obj) {
                mView.showData(obj);
            }

            @Override
            protected void _onError(String message) {
                mView.showError(message);
            }
        };
        listener.setShow(false);
        HttpUtils.getInstance()
                .toSubscribe(Api.getRestApi()
                                .getMine(token),
                        listener, "/authority/module/mine", ActivityLifeCycleEvent.DESTROY, publishSubject, false, false);
    }
}
