package com.fenmero.almightytreasure.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens: the Bundle, when given, becomes the Intent's extras.
 */
public class InvokeStartActivityUtils {

    /**
     * With isFinish true, the calling Activity is finished after starting the new one.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens another installed app by its package name, or says that it is not installed.
     */
    public static void startThirdApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.showNormalShortToast("您还没有安装该应用");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
