package com.fenmero.almightytreasure.web;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Which page function to run once a page has loaded: the page names it in its address's "js"
 * parameter (for example .../list.html?js=initList).
 */
public class TagUtils {
    private static final Pattern JS = Pattern.compile("[?&]js=([A-Za-z_$][\\w$.]*)");

    /**
     * The function's name, or "" when the address names none.
     */
    public static String getJs(String url) {
        Matcher m = JS.matcher(url == null ? "" : url);
        return m.find() ? m.group(1) : "";
    }
}
