/*
 * Describes a picture entry (URL, picHdName, type, link and title) that also holds a list of
 * further BannerBranch objects, so one instance can act as a group whose children are the same
 * type; it implements IHomeBean.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class BannerBranch implements IHomeBean {

    private String picUrl;
    private String picHdName;
    private String picType;
    private String picLink;
    private String titleName;
    /**
     * Self-typed list: each child may carry its own list, so code that walks it recursively has to
     * stop where list is null or empty.
     */
    private List<BannerBranch> list;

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

    public String getPicLink() {
        return picLink;
    }

    public void setPicLink(String picLink) {
        this.picLink = picLink;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public List<BannerBranch> getList() {
        return list;
    }

    public void setList(List<BannerBranch> list) {
        this.list = list;
    }
}
