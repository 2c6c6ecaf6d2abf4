// Stand-in for the Baifendian analytics agent: records nothing beyond a log line per call.
package com.baifendian.mobile;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class BfdAgent {

    private static final String TAG = "BfdAgent";

    public static void onEvent(Context context, String name, String eventId, Map<String, Object> params) {
        Log.d(TAG, "event " + name + " " + eventId + " " + params);
    }

    public static void onAddUser(Context context, String userId, Map<String, Object> params) {
        Log.d(TAG, "user " + userId + " " + params);
    }

    public static void onPageStart(Context context, String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.d(TAG, "page end " + page);
    }
}
