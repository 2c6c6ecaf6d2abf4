/*
 * Small helpers for JSON parsing, checking for installed packages, opening links and converting
 * pixels to dp.
 */
package com.fenmero.chuaner.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenmero.callaroundlib.utils.CallAroundUtils;
import com.google.gson.Gson;

/**
 * 链客插件工具。
 */
public class Utils {

    /**
     * Builds a new Gson on each call; null or empty JSON gives null, and malformed JSON throws.
     */
    public static <T> T changeGsonToBean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    /**
     * 手机上是否装有该包名的应用。
     */
    public static boolean isAvailable(Context context, String packageName) {
        return CallAroundUtils.hasPackage(context, packageName);
    }

    /**
     * 用浏览器打开链接。
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Divides by the screen density and adds 0.5 to round to the nearest whole dp; for example, at
     * density 2.0, 300 px gives 150 and 301 px gives 151.
     */
    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
