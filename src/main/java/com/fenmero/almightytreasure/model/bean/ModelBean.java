/*
 * Mutable IHomeBean describing one module entry: codes, names, parent links, an icon URL, audit
 * strings and an optional authflag. Each accessor reads or writes one field with no validation or
 * conversion. Every field starts as null, since none is a primitive. Dates, status and grade are
 * kept as raw text, so any parsing or comparison happens outside this class.
 */
package com.fenmero.almightytreasure.model.bean;

public class ModelBean implements IHomeBean{

    /**
     * Boxed Integer, so it is null until set; unboxing it into an int while unset throws
     * NullPointerException.
     */
    private Integer authflag;
    private String bfdCode;
    private String modid;
    private String moduleLevel;
    private String modulecode;
    private String modulename;
    /**
     * parentcode and parentBfdCode are independent fields; setting one leaves the other unchanged.
     */
    private String parentcode;
    private String parentBfdCode;
    private String modueluri;
    private String iconurl;
    private String grade;
    private String stanby1;
    private String stanby2;
    private String operator;
    /**
     * makedate and modifydate are plain text with no format enforced here; comparing them as
     * strings sorts by characters, not by time.
     */
    private String makedate;
    private String modifydate;
    private String status;

    public String getModuleLevel() {
        return moduleLevel;
    }

    public void setModuleLevel(String moduleLevel) {
        this.moduleLevel = moduleLevel;
    }

    public String getParentBfdCode() {
        return parentBfdCode;
    }

    public void setParentBfdCode(String parentBfdCode) {
        this.parentBfdCode = parentBfdCode;
    }

    public Integer getAuthflag() {
        return authflag;
    }

    public void setAuthflag(Integer authflag) {
        this.authflag = authflag;
    }

    public String getBfdCode() {
        return bfdCode;
    }

    public void setBfdCode(String bfdCode) {
        this.bfdCode = bfdCode;
    }

    public String getModid() {
        return modid;
    }

    public void setModid(String modid) {
        this.modid = modid;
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

    public String getParentcode() {
        return parentcode;
    }

    public void setParentcode(String parentcode) {
        this.parentcode = parentcode;
    }

    /**
     * The accessors keep the field's spelling, modueluri, so renaming either one breaks every
     * caller that uses the current name.
     */
    public String getModueluri() {
        return modueluri;
    }

    public void setModueluri(String modueluri) {
        this.modueluri = modueluri;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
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

    public String getMakedate() {
        return makedate;
    }

    public void setMakedate(String makedate) {
        this.makedate = makedate;
    }

    public String getModifydate() {
        return modifydate;
    }

    public void setModifydate(String modifydate) {
        this.modifydate = modifydate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
