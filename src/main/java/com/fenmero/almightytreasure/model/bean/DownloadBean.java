/*
 * Groups five strings for one download entry: picId, url, planName, type and picType. The class
 * keeps no relation between type and picType and does not check url. Each field is null until its
 * setter is called.
 */
package com.fenmero.almightytreasure.model.bean;

public class DownloadBean {

    private String picId;
    private String url;
    private String planName;
    private String type;
    private String picType;

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }
}
