/*
 * Logs at error level under one tag; valueOf turns a null message into the text "null".
 */
package com.fenmero.callaroundlib.utils;

import android.util.Log;

/**
 * 串门儿日志。
 */
public class LogUtils {
    private static final String TAG = "CallAround";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
