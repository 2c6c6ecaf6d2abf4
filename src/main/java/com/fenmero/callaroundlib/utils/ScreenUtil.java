/*
 * Reads screen width, screen height and navigation bar height in pixels from a context's
 * resources.
 */
package com.fenmero.callaroundlib.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸（像素）。
 */
public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // The bar height is looked up by name among the platform's dimensions; if that resource is
        // missing, the id is 0 and the height is reported as 0.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
