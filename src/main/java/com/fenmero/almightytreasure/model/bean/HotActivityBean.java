/*
 * Describes one activity or article entry with text, image, video and link URLs, date strings and
 * flags, all stored and returned unchanged through plain accessors. It implements the empty
 * IHomeBean interface, so it can sit in a collection typed by that interface next to other home
 * items. An entry can carry child entries of its own type through list, which allows nesting to
 * any depth, and nothing here limits or walks that nesting.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class HotActivityBean implements IHomeBean{
    private String id;
    private String articleName;
    private String articleDescerition;
    private String picUrl;
    private String videoUrl;
    private String picLinkUrl;
    private String minPic;
    /**
     * Both dates are kept as strings, so no format is checked or parsed here.
     */
    private String dateNoTime;
    private String modifyTime;
    /**
     * hot and homeHot are strings, so any flag check must compare text rather than numbers.
     */
    private String hot;
    private String homeHot;
    /**
     * Boxed Integer, so it is null when not set, and assigning getAuthflag() to an int in that
     * case throws NullPointerException.
     */
    private Integer authflag;
    private String accessList;
    /**
     * Child entries of the same type, null unless set, and any child may hold its own list in
     * turn.
     */
    private List<HotActivityBean> list;
    private String minCodeName;

    public Integer getAuthflag() {
        return authflag;
    }

    public void setAuthflag(Integer authflag) {
        this.authflag = authflag;
    }

    public String getMinCodeName() {
        return minCodeName;
    }

    public void setMinCodeName(String minCodeName) {
        this.minCodeName = minCodeName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<HotActivityBean> getList() {
        return list;
    }

    public void setList(List<HotActivityBean> list) {
        this.list = list;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getArticleDescerition() {
        return articleDescerition;
    }

    public void setArticleDescerition(String articleDescerition) {
        this.articleDescerition = articleDescerition;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicLinkUrl() {
        return picLinkUrl;
    }

    public void setPicLinkUrl(String picLinkUrl) {
        this.picLinkUrl = picLinkUrl;
    }

    public String getMinPic() {
        return minPic;
    }

    public void setMinPic(String minPic) {
        this.minPic = minPic;
    }

    public String getDateNoTime() {
        return dateNoTime;
    }

    public void setDateNoTime(String dateNoTime) {
        this.dateNoTime = dateNoTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getHomeHot() {
        return homeHot;
    }

    public void setHomeHot(String homeHot) {
        this.homeHot = homeHot;
    }

    public String getAccessList() {
        return accessList;
    }

    public void setAccessList(String accessList) {
        this.accessList = accessList;
    }
}
