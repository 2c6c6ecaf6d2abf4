/*
 * Holds an id, a nowDate string and three picture strings, and implements IHomeBean. nowDate is
 * kept as plain text and is never parsed, so any format the setter receives is returned as is, and
 * a date comparison has to parse it first.
 */
package com.fenmero.almightytreasure.model.bean;

public class GoldenFigureBean implements IHomeBean {

    private String id;
    private String nowDate;
    private String picUrl;
    private String picHdName;
    private String picType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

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
