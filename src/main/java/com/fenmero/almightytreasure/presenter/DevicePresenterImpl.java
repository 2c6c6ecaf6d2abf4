/*
 * Presenter for a user's device list: it fetches the devices, registers one as a frequent device
 * and deletes one, each through the REST API. Every method builds a ProgressSubscriber on the
 * stored Context and calls setShow(false) on it. It then passes the subscriber to
 * HttpUtils.toSubscribe with the caller's lifecycle subject and ActivityLifeCycleEvent.DESTROY.
 * Only getDeviceInfo calls back into the view.
 */
package com.fenmero.almightytreasure.presenter;

import android.content.Context;

import com.fenmero.almightytreasure.contract.DeviceContract;
import com.fenmero.almightytreasure.model.bean.Device;
import com.fenmero.almightytreasure.model.bean.Result;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;
import com.fenmero.almightytreasure.net.Api;
import com.fenmero.almightytreasure.net.HttpUtils;
import com.fenmero.almightytreasure.net.ProgressSubscriber;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class DevicePresenterImpl implements DeviceContract.DevicePresenter {

    private DeviceContract.View mView;
    private Context mContext;

    public DevicePresenterImpl(Context context, DeviceContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * The list is forwarded exactly as received, null included, because nothing checks it between
     * the response and showSuccess. Any failure becomes netError, and the message is dropped.
     */
    @Override
    public void getDeviceInfo(String token, String userCode, PublishSubject<ActivityLifeCycleEvent> lifecycle) {
        ProgressSubscriber<List<Device>> apiSubscriber = new ProgressSubscriber<List<Device>>(mContext) {
            @Override
            protected void _onNext(List<Device> o) {
                mView.showSuccess(o);
            }

            @Override
            protected void _onError(String message) {
                mView.netError();
            }
        };
        apiSubscriber.setShow(false);
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().getDeviceInfo(token, userCode), apiSubscriber, "/authority/findPhonetinfo", ActivityLifeCycleEvent.DESTROY, lifecycle, false, false);
    }

    /**
     * The five string arguments go to the API in the order given. Neither success nor failure is
     * passed on to the view by this presenter.
     */
    @Override
    public void setOftenDevice(String token, String userCode, String phoneId, String phoneNo, String phoneName, PublishSubject<ActivityLifeCycleEvent> lifecycle) {
        ProgressSubscriber<Result> apiSubscriber = new ProgressSubscriber<Result>(mContext) {
            @Override
            protected void _onNext(Result o) {
            }

            @Override
            protected void _onError(String message) {
            }
        };
        apiSubscriber.setShow(false);
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().setOftenDevice(token, userCode, phoneId, phoneNo, phoneName), apiSubscriber, "/authority/addPhonetinfo", ActivityLifeCycleEvent.DESTROY, lifecycle, false, false);
    }

    /**
     * Deletes by phoneId through the Api's DeleteDevice call. As with setOftenDevice, the view
     * gets no callback.
     */
    @Override
    public void deleteDevice(String token, String phoneId, PublishSubject<ActivityLifeCycleEvent> lifecycle) {
        ProgressSubscriber<Result> apiSubscriber = new ProgressSubscriber<Result>(mContext) {
            @Override
            protected void _onNext(Result o) {
            }

            @Override
            protected void _onError(String message) {
            }
        };
        apiSubscriber.setShow(false);
        HttpUtils.getInstance().toSubscribe(Api.getRestApi().DeleteDevice(token, phoneId), apiSubscriber, "/authority/delPhonetinfo", ActivityLifeCycleEvent.DESTROY, lifecycle, false, false);
    }
}
