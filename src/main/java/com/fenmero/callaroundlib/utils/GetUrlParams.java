/*
 * Splits a link at its first '?' into a base part and an ordered map of query pairs.
 */
package com.fenmero.callaroundlib.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 拆分链接：问号前为 baseUrl，问号后的 key=value 对放进 params（无参数时为 null）。
 */
public class GetUrlParams {

    public static class UrlEntity {
        public String baseUrl;
        public Map<String, String> params;
    }

    public static UrlEntity parse(String url) {
        UrlEntity entity = new UrlEntity();
        int q = url.indexOf('?');
        entity.baseUrl = q < 0 ? url : url.substring(0, q);
        // With no '?', or with '?' as the last character, params stays null, not an empty map.
        if (q < 0 || q == url.length() - 1) {
            return entity;
        }
        entity.params = new LinkedHashMap<>();
        for (String pair : url.substring(q + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // A pair without '=' maps to an empty value, a repeated key keeps its last value, and
            // nothing is URL-decoded; for example, 'a=1&b&a=2' gives a=2 and b=''.
            int eq = pair.indexOf('=');
            entity.params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        return entity;
    }
}
