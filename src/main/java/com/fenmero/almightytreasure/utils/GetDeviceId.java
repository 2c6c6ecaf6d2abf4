package com.fenmero.almightytreasure.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Identifies the device to the server (login and the bound-device list).
 */
public class GetDeviceId {
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The system's ANDROID_ID; where the system gives none, a random id kept in the preferences, so
     * the value stays the same between starts.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = SharedPreferencesUtil.getStringValue(context, KEY_DEVICE_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                SharedPreferencesUtil.setValue(context, KEY_DEVICE_ID, id);
            }
        }
        return id;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
