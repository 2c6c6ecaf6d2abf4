/*
 * Holds three picture strings, picUrl, picHdName and picType, with plain accessors; nothing is
 * validated, so each getter returns null until its setter runs, and an empty or odd value passes
 * through unchanged.
 */
package com.fenmero.almightytreasure.model.bean;

public class AdPage {

    private String picUrl;
    private String picHdName;
    private String picType;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicHdName() {
        return picHdName;
    }

    public void setPicHdName(String picHdName) {
        this.picHdName = picHdName;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }
}
