/*
 * Shows plain Android toasts of short or long duration, from text or from a string resource id.
 * The overloads without a Context use UIUtils.getContext(), so they work where no activity is at
 * hand.
 */
package com.fenmero.almightytreasure.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showNormalShortToast(Context context, CharSequence text) {
        // Ignores the context argument and uses UIUtils.getContext(), unlike the other Context
        // overloads, which pass their own context to Toast.makeText.
        Toast toast = Toast.makeText(UIUtils.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showNormalLongToast(final Context context, final CharSequence text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showNormalShortToast(final Context context, final int resId) {
        // resId must name an existing string resource, because makeText looks it up and throws
        // when it is missing.
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showNormalLongToast(final Context context, final int resId) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showNormalShortToast(CharSequence text) {
        Toast toast = Toast.makeText(UIUtils.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showNormalLongToast(CharSequence text) {
        Toast toast = Toast.makeText(UIUtils.getContext(), text, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showNormalShortToast(int resId) {
        Toast toast = Toast.makeText(UIUtils.getContext(), resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showNormalLongToast(int resId) {
        Toast toast = Toast.makeText(UIUtils.getContext(), resId, Toast.LENGTH_LONG);
        toast.show();
    }
}
