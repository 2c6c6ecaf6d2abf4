/*
 * Describes one banner entry: an id, a title, two picture names, position, type, tags, state, a
 * url and a link, long start and end times, an int sequence, two stanby strings, an operator, long
 * makeDate and midyfDate values, and a nullable Integer authflag. A self-typed list lets one entry
 * carry further entries of the same type. Each accessor just stores or returns its field with no
 * checks.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

/**
 * 视频列表
 *
 */

public class BannerBean implements IHomeBean {

    /**
     * 判断是否显示
     */
    private Integer authflag;
    /**
     * id
     */
    private String id;
    /**
     * 图片名称
     */
    private String titleName;
    /**
     * 大图名称
     */
    private String picHdName;
    /**
     * 小图名称
     */
    private String picHxName;


    /**
     * 轮播图位置（1：首页；2：入口）
     */
    private String picPosition;

    /**
     * 类型标识（1：视频；2：图片）
     */
    private String picType;
    /**
     * 标签（1：临时）
     */
    private String picTags;
    /**
     * 状态（1：正常；2：禁用）
     */
    private String picState;
    /**
     * 链接地址（类型为视频时此为视频ID）
     */
    private String picUrl;
    /**
     * 跳转地址
     */
    private String picLink;
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 结束时间
     */
    private long endTime;
    /**
     * 顺序
     */
    private int picSequence;
    /**
     * 备用字段
     */
    private String stanby1;
    private String stanby2;

    /**
     * 操作人员
     */
    private String operator;
    /**
     * 创建时间
     */
    private long makeDate;
    /**
     * 修改时间
     */
    private long midyfDate;
    /**
     * Holds nested entries of the same type. It is null until set, and the setter keeps the
     * caller's list itself, so changes made later through that list show here.
     */
    private List<BannerBean> list;

    /**
     * authflag is a boxed Integer, so an unset flag returns null, and a comparison such as
     * getAuthflag() == 1 then unboxes and throws NullPointerException.
     */
    public Integer getAuthflag() {
        return authflag;
    }

    public void setAuthflag(Integer authflag) {
        this.authflag = authflag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getPicHdName() {
        return picHdName;
    }

    public void setPicHdName(String picHdName) {
        this.picHdName = picHdName;
    }

    public String getPicHxName() {
        return picHxName;
    }

    public void setPicHxName(String picHxName) {
        this.picHxName = picHxName;
    }

    /**
     * Position, type, tags and state are coded as strings, so checks must compare text, for
     * example "1".equals(getPicType()). That form also returns false instead of throwing when the
     * field is null.
     */
    public String getPicPosition() {
        return picPosition;
    }

    public void setPicPosition(String picPosition) {
        this.picPosition = picPosition;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    public String getPicTags() {
        return picTags;
    }

    public void setPicTags(String picTags) {
        this.picTags = picTags;
    }

    public String getPicState() {
        return picState;
    }

    public void setPicState(String picState) {
        this.picState = picState;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicLink() {
        return picLink;
    }

    public void setPicLink(String picLink) {
        this.picLink = picLink;
    }

    /**
     * Start and end times are longs that default to 0, so an entry without them reads as time 0.
     * This class does not fix their unit.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Sequence defaults to 0, so entries that never set it sort together at 0.
     */
    public int getPicSequence() {
        return picSequence;
    }

    public void setPicSequence(int picSequence) {
        this.picSequence = picSequence;
    }

    public String getStanby1() {
        return stanby1;
    }

    public void setStanby1(String stanby1) {
        this.stanby1 = stanby1;
    }

    public String getStanby2() {
        return stanby2;
    }

    public void setStanby2(String stanby2) {
        this.stanby2 = stanby2;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public long getMakeDate() {
        return makeDate;
    }

    public void setMakeDate(long makeDate) {
        this.makeDate = makeDate;
    }

    public long getMidyfDate() {
        return midyfDate;
    }

    public void setMidyfDate(long midyfDate) {
        this.midyfDate = midyfDate;
    }

    public List<BannerBean> getList() {
        return list;
    }

    public void setList(List<BannerBean> list) {
        this.list = list;
    }
}
