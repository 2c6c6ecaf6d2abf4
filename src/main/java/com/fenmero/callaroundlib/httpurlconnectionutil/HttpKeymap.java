/*
 * Builds request parameter maps: one for the evaluate submission (platform code, star count, user
 * ID) and one for a product click record. Each call returns a fresh HashMap that the caller may
 * change.
 */
package com.fenmero.callaroundlib.httpurlconnectionutil;

import java.util.HashMap;

/**
 * 串门儿请求键值对
 */

public class HttpKeymap {
    /**
     * API1 参数
     */
    public static HashMap<String, String> getEvaluateKey(String platformCode, String evaluateStarts,String userId) {
        HashMap<String, String> keys = new HashMap<String, String>(3);
        keys.clear();

        // Null arguments are kept as null values, since HashMap accepts them.
        keys.put("platformCode", platformCode);
        keys.put("evaluateStarts", evaluateStarts);
        keys.put("userId", userId);
        return keys;
    }

    public static HashMap<String, String> getAddClickTimesKey(String producer, String platformCode,
                                                               String productCode,String productName, String productUppertime,String productLowertime) {
        HashMap<String, String> keys = new HashMap<String, String>(6);
        keys.clear();
        keys.put("producer", producer);
        keys.put("platformCode", platformCode);
        keys.put("productCode", productCode);
        keys.put("productName", productName);
        keys.put("productUppertime", productUppertime);
        keys.put("productLowertime",productLowertime);

        return keys;
    }
}
