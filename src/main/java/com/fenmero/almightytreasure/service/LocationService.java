package com.fenmero.almightytreasure.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one location client (created by FenmeroApplication), shared by the screens that need
 * the position: they register a listener, set an option and start it.
 */
public class LocationService {
    private final LocationClient client;
    private LocationClientOption option;

    public LocationService(Context context) {
        client = new LocationClient(context);
        setLocationOption(getDefaultLocationClientOption());
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Takes effect at the next start(): a running client is stopped first.
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        if (client.isStarted()) {
            client.stop();
        }
        this.option = option;
        client.setLocOption(option);
        return true;
    }

    /**
     * A new option each call: bd09ll coordinates (those of the map).
     */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption defaultOption = new LocationClientOption();
        defaultOption.setCoorType("bd09ll");
        return defaultOption;
    }

    /**
     * The option now in use.
     */
    public LocationClientOption getOption() {
        return option;
    }

    public synchronized void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public synchronized void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
