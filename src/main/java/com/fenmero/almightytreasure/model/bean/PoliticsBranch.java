/*
 * IHomeBean record for one decree entry: id, title, content, posting details, several agent and
 * icon strings, read state and paging values. The list field holds further PoliticsBranch objects,
 * so one instance can carry both its own entry fields and a nested collection of the same type.
 * Accessors store and return values unchanged, with no validation or copying. Paging values are
 * text, so any numeric use needs parsing by the caller.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class PoliticsBranch implements IHomeBean {


    /**
     * Primitive int, so it reads 0 when never set; 0 cannot be told apart from a real id of 0.
     */
    private int decreeId;
    private String decreeTitle;
    private String decreeContent;
    private String postTime;
    private String postAuthor;
    private String postAffiliationCompany;
    /**
     * agentList, informationAgentList and infoAgentList are three separate single strings, not
     * collections, and nothing here splits or links them.
     */
    private String agentList;
    private String informationAgentList;
    private String infoAgentList;
    /**
     * pageSize and pageNum are text; turning them into numbers, for example with Integer.parseInt,
     * throws NumberFormatException on null or non-digit input.
     */
    private String pageSize;
    private String pageNum;
    /**
     * Kept as a String while decreeId is an int, so comparing the two needs an explicit
     * conversion.
     */
    private String delDecreeId;
    /**
     * Holds instances of this same class; the getter returns the stored reference, so changes made
     * through it change this bean's list.
     */
    private List<PoliticsBranch> list;
    private String readFlag;
    private String userCode;
    private String iconUrl;
    /**
     * A single string despite its name; any splitting into several icons is left to the caller.
     */
    private String iconList;

    public List<PoliticsBranch> getList() {
        return list;
    }

    public void setList(List<PoliticsBranch> list) {
        this.list = list;
    }

    public int getDecreeId() {
        return decreeId;
    }

    public void setDecreeId(int decreeId) {
        this.decreeId = decreeId;
    }

    public String getDecreeTitle() {
        return decreeTitle;
    }

    public void setDecreeTitle(String decreeTitle) {
        this.decreeTitle = decreeTitle;
    }

    public String getDecreeContent() {
        return decreeContent;
    }

    public void setDecreeContent(String decreeContent) {
        this.decreeContent = decreeContent;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getPostAuthor() {
        return postAuthor;
    }

    public void setPostAuthor(String postAuthor) {
        this.postAuthor = postAuthor;
    }

    public String getPostAffiliationCompany() {
        return postAffiliationCompany;
    }

    public void setPostAffiliationCompany(String postAffiliationCompany) {
        this.postAffiliationCompany = postAffiliationCompany;
    }

    public String getAgentList() {
        return agentList;
    }

    public void setAgentList(String agentList) {
        this.agentList = agentList;
    }

    public String getInfoAgentList() {
        return infoAgentList;
    }

    public void setInfoAgentList(String infoAgentList) {
        this.infoAgentList = infoAgentList;
    }

    public String getInformationAgentList() {
        return informationAgentList;
    }

    public void setInformationAgentList(String informationAgentList) {
        this.informationAgentList = informationAgentList;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getDelDecreeId() {
        return delDecreeId;
    }

    public void setDelDecreeId(String delDecreeId) {
        this.delDecreeId = delDecreeId;
    }



    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconList() {
        return iconList;
    }

    public void setIconList(String iconList) {
        this.iconList = iconList;
    }
}
