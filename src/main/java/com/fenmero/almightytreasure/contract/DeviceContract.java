package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.Device;
import com.fenmero.almightytreasure.net.ActivityLifeCycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class DeviceContract {

    public interface DevicePresenter {
        /**
         * isAll is a String, not a boolean, so any text compiles; match the values existing
         * callers pass.
         */
        void getDeviceInfo(String userId, String isAll,PublishSubject<ActivityLifeCycleEvent> lifecycle);
        void setOftenDevice(String userId, String deviceId, String deviceName, String deviceDesc, String isOften,PublishSubject<ActivityLifeCycleEvent> lifecycle);
        void deleteDevice(String userId, String deviceId, PublishSubject<ActivityLifeCycleEvent> lifecycle);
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
