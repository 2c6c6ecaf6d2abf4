/*
 * Holds one Integer status, null until set; unboxing an unset value to int throws
 * NullPointerException.
 */
package com.fenmero.almightytreasure.model.bean;

public class BannerStatus {

    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
