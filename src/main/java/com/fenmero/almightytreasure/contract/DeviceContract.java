package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.Device;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class DeviceContract {

    public interface DevicePresenter {
        /**
         * token and userCode are both Strings, so a swapped argument still compiles; keep the
         * order existing callers pass.
         */
        void getDeviceInfo(String token, String userCode,PublishSubject<ActivityLifeCycleEvent> lifecycle);
        void setOftenDevice(String token, String userCode, String phoneId, String phoneNo, String phoneName,PublishSubject<ActivityLifeCycleEvent> lifecycle);
        void deleteDevice(String token, String phoneId, PublishSubject<ActivityLifeCycleEvent> lifecycle);
    }

    /**
     * Only the device list and a network error come back. setOftenDevice and deleteDevice have no
     * callback of their own.
     */
    public interface View {
        void showSuccess(List<Device> deviceList);
        void netError();
    }

}
