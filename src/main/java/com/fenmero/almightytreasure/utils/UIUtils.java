/*
 * Gives code without a Context of its own the application Context held by FenmeroApplication.
 */
package com.fenmero.almightytreasure.utils;

import android.content.Context;

import com.fenmero.almightytreasure.base.FenmeroApplication;

public class UIUtils {

    /**
     * The application Context.
     */
    public static Context getContext() {
        return FenmeroApplication.getContext();
    }
}
