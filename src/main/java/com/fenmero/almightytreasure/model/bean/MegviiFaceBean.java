/*
 * Holds two face-detection boxes, crop and full, as raw Strings. The sample shows each as an
 * object with width, score, x, y and height, but this class does no parsing, so callers must
 * decode the text themselves.
 */
package com.fenmero.almightytreasure.model.bean;

/**
 * description ：Megvii人脸响应内部结构
 */

public class MegviiFaceBean {

    /**
     * crop : {"width":"583.0","score":"0.9468933343887329","x":"365.5","y":"489.5","height":"741.0"}
     * full : {"width":"952.0","score":"0.9468933343887329","x":"113.5","y":"294.5","height":"1137.0"}
     */

    private String crop;
    private String full;

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }
}
