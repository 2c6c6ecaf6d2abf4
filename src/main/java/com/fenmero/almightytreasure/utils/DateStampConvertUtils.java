package com.fenmero.almightytreasure.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the server and the calendar tips show them.
 */
public class DateStampConvertUtils {

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * A time stamp in milliseconds (a number or its text) as yyyy-MM-dd HH:mm.
     */
    public static String stampToTime(Object stamp) {
        return format(stamp, "yyyy-MM-dd HH:mm");
    }

    /**
     * A time stamp in milliseconds (a number or its text) as yyyy-MM-dd.
     */
    public static String stampToDate(Object stamp) {
        return format(stamp, "yyyy-MM-dd");
    }

    private static String format(Object stamp, String pattern) {
        if (stamp == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(String.valueOf(stamp).trim())));
    }
}
