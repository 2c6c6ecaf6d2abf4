/*
 * Reads and writes the app's settings as string, boolean and int values in one private
 * SharedPreferences file.
 */
package com.fenmero.almightytreasure.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file, whichever Context is passed.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "fenmero_config";

    public static SharedPreferences getSharedPreferences(Context context) {
        // Going through the application Context ties the file to the process rather than to the
        // caller's lifetime.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setValue(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void setValue(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setValue(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * "" when the key holds nothing.
     */
    public static String getStringValue(Context context, String key) {
        // A key stored through the boolean or int setValue makes getString throw a
        // ClassCastException.
        return getSharedPreferences(context).getString(key, "");
    }

    public static void removeValue(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }
}
