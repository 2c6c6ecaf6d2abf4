/*
 * Formats the current time as text.
 */
package com.example.overlaylib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间文本。
 */
public class DateTimeUtils {
    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss。
     */
    public static String getCurrentSystemTime() {
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe; the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
