package com.fenmero.almightytreasure.model.impl;

import com.fenmero.almightytreasure.contract.ShareSuccessContract;
import com.fenmero.almightytreasure.net.Api;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * Tells the backend that a share succeeded. Any 2xx reply calls view.refresh(), a failure
 * view.error(), both on the Android main thread.
 */
public class ShareSuccessModelImpl {

    private ShareSuccessContract.View mView;

    public ShareSuccessModelImpl(ShareSuccessContract.View view) {
        mView = view;
    }

    public void shareCallback(String agentCode, String token) {
        send(Api.getRestApi().shareCallback(agentCode, token));
    }

    public void shareCallback(String url) {
        send(Api.getRestApi().shareCallback(url));
    }

    private void send(Observable<ResponseBody> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        responseBody.close();
                        mView.refresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.error();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
