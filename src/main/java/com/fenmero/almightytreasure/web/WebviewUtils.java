package com.fenmero.almightytreasure.web;

import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Calls the page's own functions.
 */
public class WebviewUtils {

    /**
     * Runs function(arg) in the page when the page defines a function of that name; nothing when the
     * name is empty.
     */
    public static void typeOfFunc(WebView view, String function, String arg) {
        if (TextUtils.isEmpty(function)) {
            return;
        }
        view.loadUrl("javascript:if (typeof " + function + " === 'function') {" + function + "('" + arg + "')}");
    }
}
