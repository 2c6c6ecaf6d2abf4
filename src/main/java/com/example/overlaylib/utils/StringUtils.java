/*
 * Joins string parts with a separator through TextUtils, e.g. {"a","b"} with "," gives "a,b".
 */
package com.example.overlaylib.utils;

import android.text.TextUtils;

/**
 * 字符串工具。
 */
public class StringUtils {
    public static String join(String[] parts, String separator) {
        return TextUtils.join(separator, parts);
    }
}
