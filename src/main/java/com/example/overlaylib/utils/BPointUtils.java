/*
 * Turns a flat string map of tracking parameters into JSON object text.
 */
package com.example.overlaylib.utils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 埋点数据转换。
 */
public class BPointUtils {
    public static String hashMapToJson(HashMap<String, String> map) {
        return new JSONObject(map).toString();
    }
}
