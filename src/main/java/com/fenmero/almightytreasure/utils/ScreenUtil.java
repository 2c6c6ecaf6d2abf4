/*
 * Converts density-independent units to pixels and reads the screen height from the display
 * metrics.
 */
package com.fenmero.almightytreasure.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds: 10dp at density 2.75 gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * In pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
