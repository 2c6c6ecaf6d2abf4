/*
 * Holds a token string together with a long end time; no method here compares that time with the
 * clock or clears an expired token.
 */
package com.fenmero.almightytreasure.model.bean;

public class Token {

    private String token;
    /**
     * Primitive long, so it is 0 until set; its unit and clock base are not fixed by this class.
     */
    private long tokenEndTime;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTokenEndTime() {
        return tokenEndTime;
    }

    public void setTokenEndTime(long tokenEndTime) {
        this.tokenEndTime = tokenEndTime;
    }
}
