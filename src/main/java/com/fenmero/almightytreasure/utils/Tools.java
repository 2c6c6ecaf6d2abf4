/*
 * Tells whether the running build is debuggable by testing the FLAG_DEBUGGABLE bit.
 */
package com.fenmero.almightytreasure.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Tools {

    /**
     * True in a debuggable build.
     */
    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
