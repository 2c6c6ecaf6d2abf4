/*
 * Checks whether a package is installed, through CallAroundUtils, and launches an installed app
 * through the package manager's launch intent for that package.
 */
package com.example.overlaylib.utils;

import android.content.Context;
import android.content.Intent;

import com.fenmero.callaroundlib.utils.CallAroundUtils;

/**
 * 本机应用的检测与启动。
 */
public class AppUtils {
    public static boolean isApplicationAvailable(Context context, String packageName) {
        return CallAroundUtils.hasPackage(context, packageName);
    }

    public static void openLocalApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package that is not installed or has no launcher entry gives a null intent, and then
        // nothing is started.
        if (intent != null) {
            // NEW_TASK lets a context that is not an Activity, such as the application context,
            // start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
