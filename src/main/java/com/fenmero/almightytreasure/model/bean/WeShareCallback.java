/*
 * Wraps one int code supplied to the constructor and read back through getCode; no setter exists.
 */
package com.fenmero.almightytreasure.model.bean;

/**
 * 描述:(微信分享后返回标识)
 */
public class WeShareCallback {
    int code;

    public int getCode() {
        return code;
    }

    public WeShareCallback(int code) {
        this.code = code;
    }
}
