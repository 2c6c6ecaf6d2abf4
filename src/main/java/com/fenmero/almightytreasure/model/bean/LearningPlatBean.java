/*
 * Describes one module record: its ids and codes, display name, parent code, route and icon URLs,
 * grade, spare text slots, creation and change times, status, and several permission or display
 * flags. Each field is stored and returned unchanged through its accessor pair, with no checks or
 * conversions. Five fields are typed Object (parentname, minIconUrl, bfdCode, inoutflag,
 * iconUrlFlag), so readers get no type guarantee and must test or cast before use. The two times
 * are primitive longs, so an absent value reads as 0 rather than null.
 */
package com.fenmero.almightytreasure.model.bean;

public class LearningPlatBean {

    /**
     * modid : 12
     * appType : 100207
     * modulecode : 10020701
     * modulename : 贺卡设计
     * parentname : null
     * parentcode : 1002
     * modueluri : /index/EPISys/#/cardDesign2
     * iconurl : https://app.example/Pages/images/new/home/hd_hkmb.png
     * Min_IconUrl: null,
     * grade : 2
     * stanby1 : null
     * stanby2 : null
     * stanby3 : null
     * operator
     * makedate : 1496456148000
     * modifydate : 1496456148000
     * status : 1
     * bfdCode ： null,
     * secpwdFlag ："0"
     *
     * "bfdCode": null,  //"保费单"模块的修改权限限制
     * "secpwdFlag": "0",  //查看是否需要二次验证,0 不需要二维码验证 1需要二维码验证
     * "authflag": "0",  //"四大金刚",系统公告中使用未定,备用字段
     * "inoutflag": null,  //"首页五个功能流程图",内外标识 0 非内外  1 内  2 外
     * "iconUrlFlag": null //"首页五个功能流程图",ios端的iconUrl地址是否使用本地  null或1 代表不是本地 2 本地
     */

    private String modid;
    private String appType;
    private String modulecode;
    private String modulename;
    /**
     * Typed Object, so the getter returns whatever was set. A caller expecting text must check for
     * null and cast or call toString itself.
     */
    private Object parentname;
    private String parentcode;
    private String modueluri;
    private String iconurl;
    private Object minIconUrl;
    /**
     * grade is text, so sorting by it compares characters rather than numeric values.
     */
    private String grade;
    private String stanby1;
    private String stanby2;
    private String stanby3;
    private String operator;
    /**
     * Primitive long, so it holds 0 if never set, and a 0 here cannot be told apart from a missing
     * value; the same holds for modifydate.
     */
    private long makedate;
    private long modifydate;
    /**
     * status is a String and the sample uses "1", so checks must compare text with equals.
     */
    private String status;

    /**
     * These five flags carry the meanings given in the sample comment. bfdCode, inoutflag and
     * iconUrlFlag are Object, so comparing them to a code such as "1" needs a cast or
     * String.valueOf first. secpwdFlag and authflag are Strings and can be compared directly with
     * equals.
     */
    private Object bfdCode;
    private String secpwdFlag;
    /**
     * A String here, whereas HotActivityBean keeps authflag as an Integer, so values from the two
     * types are not directly comparable.
     */
    private String authflag;
    private Object inoutflag;
    private Object iconUrlFlag;

    public String getModid() {
        return modid;
    }

    public void setModid(String modid) {
        this.modid = modid;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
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

    public Object getParentname() {
        return parentname;
    }

    public void setParentname(Object parentname) {
        this.parentname = parentname;
    }

    public String getParentcode() {
        return parentcode;
    }

    public void setParentcode(String parentcode) {
        this.parentcode = parentcode;
    }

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

    public Object getMinIconUrl() {
        return minIconUrl;
    }

    public void setMinIconUrl(Object minIconUrl) {
        this.minIconUrl = minIconUrl;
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

    public String getStanby3() {
        return stanby3;
    }

    public void setStanby3(String stanby3) {
        this.stanby3 = stanby3;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public long getMakedate() {
        return makedate;
    }

    public void setMakedate(long makedate) {
        this.makedate = makedate;
    }

    public long getModifydate() {
        return modifydate;
    }

    public void setModifydate(long modifydate) {
        this.modifydate = modifydate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getBfdCode() {
        return bfdCode;
    }

    public void setBfdCode(Object bfdCode) {
        this.bfdCode = bfdCode;
    }

    public String getSecpwdFlag() {
        return secpwdFlag;
    }

    public void setSecpwdFlag(String secpwdFlag) {
        this.secpwdFlag = secpwdFlag;
    }

    public String getAuthflag() {
        return authflag;
    }

    public void setAuthflag(String authflag) {
        this.authflag = authflag;
    }

    public Object getInoutflag() {
        return inoutflag;
    }

    public void setInoutflag(Object inoutflag) {
        this.inoutflag = inoutflag;
    }

    public Object getIconUrlFlag() {
        return iconUrlFlag;
    }

    public void setIconUrlFlag(Object iconUrlFlag) {
        this.iconUrlFlag = iconUrlFlag;
    }
}
