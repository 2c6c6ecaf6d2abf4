/*
 * Holds one entry of the settings screen as Strings: module ids and codes, name, route and icon
 * URLs, grade, parent code, permission flags, spare text and status. It also holds a level string,
 * a parent permission code and a group flag. Accessors store and return values unchanged with no
 * checks. The change and creation times are Strings here, unlike the long fields of the same names
 * in LearningPlatBean, so date math on them needs parsing first.
 */
package com.fenmero.almightytreasure.model.bean;

/**
 * description ：设置界面的各个模块数据
 */

public class MeSetting {

    /**
     * secpwdFlag :0
     * iconurl : /Pages/images/new/system/home/wdcj_wyxt.png
     * authflag : index
     * grade : 00010002
     * makedate : null
     * modid : 00010002
     * modifydate : null
     * modueluri : https://app.example/Main/features
     * modulecode : null
     * modulename : 个人中心
     * operator : null
     * parentcode : 0001
     * stanby1 : 离线版新增
     * stanby2 : null
     * status : 1
     */

    private String bfdCode;
    private String secpwdFlag;
    private String iconurl;
    private String authflag;
    private String grade;
    /**
     * Both times are Strings and the sample shows null for them. No parsing happens in this class.
     */
    private String makedate;
    private String modid;
    private String modifydate;
    private String modueluri;
    private String modulecode;
    private String modulename;
    private String operator;
    private String parentcode;
    private String stanby1;
    private String stanby2;
    private String status;
    /**
     * Sits beside bfdCode but is a separate field, and nothing here copies one into the other.
     */
    private String parentBfdCode;
    //moduleLevel：0、2、4：以上分组名、1、3、5：具体模块

    public String getModuleLevel() {
        return moduleLevel;
    }

    public void setModuleLevel(String moduleLevel) {
        this.moduleLevel = moduleLevel;
    }

    /**
     * Declared after its accessors, which Java allows, and null when unset. Because it is text,
     * the level codes in the comment above must be compared with equals, for example
     * "3".equals(getModuleLevel()) for a concrete module.
     */
    private String moduleLevel;

    public String getParentBfdCode() {
        return parentBfdCode;
    }

    public void setParentBfdCode(String parentBfdCode) {
        this.parentBfdCode = parentBfdCode;
    }

    /**
     * A boolean property named group under the JavaBean naming rule: the getter is isGroup and the
     * setter is setGroup, both backed by the isGroup field.
     */
    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    /**
     * Primitive boolean, so it is false until setGroup(true) is called. No link between this flag
     * and moduleLevel is enforced here.
     */
    private boolean isGroup;

    public String getBfdCode() {
        return bfdCode;
    }

    public void setBfdCode(String bfdCode) {
        this.bfdCode = bfdCode;
    }

    public String getSecpwdFlag() {
        return secpwdFlag;
    }

    public void setSecpwdFlag(String secpwdFlag) {
        this.secpwdFlag = secpwdFlag;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getAuthflag() {
        return authflag;
    }

    public void setAuthflag(String authflag) {
        this.authflag = authflag;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getMakedate() {
        return makedate;
    }

    public void setMakedate(String makedate) {
        this.makedate = makedate;
    }

    public String getModid() {
        return modid;
    }

    public void setModid(String modid) {
        this.modid = modid;
    }

    public String getModifydate() {
        return modifydate;
    }

    public void setModifydate(String modifydate) {
        this.modifydate = modifydate;
    }

    public String getModueluri() {
        return modueluri;
    }

    public void setModueluri(String modueluri) {
        this.modueluri = modueluri;
    }

    public String getModulecode() {
        return modulecode;
    }

    public void setModulecode(String modulecode) {
        this.modulecode = modulecode;
    }

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getParentcode() {
        return parentcode;
    }

    public void setParentcode(String parentcode) {
        this.parentcode = parentcode;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
