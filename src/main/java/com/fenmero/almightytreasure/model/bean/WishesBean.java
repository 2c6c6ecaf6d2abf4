/*
 * Mutable record whose fields mix int, long, String and Object types, each exposed by a plain
 * getter and setter with no checks. Unlike the row beans in this package, it does not implement
 * IHomeBean.
 */
package com.fenmero.almightytreasure.model.bean;

public class WishesBean {

    /**
     * id and premium are primitive int, so both read 0 until set, and a missing value cannot be
     * told apart from zero.
     */
    private int id;
    private String applicant;
    private String productname;
    private int premium;
    private String fgsname;
    private String agentcode;
    private String agentname;
    /**
     * sharetheme, sharecontent, shareicon and sharelinks are typed Object, so they hold whatever
     * value was assigned; callers must check the runtime type before casting, and each is null
     * when unset.
     */
    private Object sharetheme;
    private Object sharecontent;
    private Object shareicon;
    private Object sharelinks;
    /**
     * stanby1 is a String while stanby2 is an Object, so readers have to handle the two
     * differently.
     */
    private String stanby1;
    private Object stanby2;
    private String operator;
    /**
     * makedate is a primitive long and defaults to 0, whereas midyfdate is an Object and defaults
     * to null.
     */
    private long makedate;
    private Object midyfdate;
    /**
     * ispush and rankflag are Strings, so the caller decides any yes or no reading of them by
     * comparing text.
     */
    private String ispush;
    private String managecom;
    /**
     * visiturl is stored as given, with no format check.
     */
    private String visiturl;
    private String rankflag;

    public String getRankflag() {
        return rankflag;
    }

    public void setRankflag(String rankflag) {
        this.rankflag = rankflag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public int getPremium() {
        return premium;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    public String getFgsname() {
        return fgsname;
    }

    public void setFgsname(String fgsname) {
        this.fgsname = fgsname;
    }

    public String getAgentcode() {
        return agentcode;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    public Object getSharetheme() {
        return sharetheme;
    }

    public void setSharetheme(Object sharetheme) {
        this.sharetheme = sharetheme;
    }

    public Object getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(Object sharecontent) {
        this.sharecontent = sharecontent;
    }

    public Object getShareicon() {
        return shareicon;
    }

    public void setShareicon(Object shareicon) {
        this.shareicon = shareicon;
    }

    public Object getSharelinks() {
        return sharelinks;
    }

    public void setSharelinks(Object sharelinks) {
        this.sharelinks = sharelinks;
    }

    public String getStanby1() {
        return stanby1;
    }

    public void setStanby1(String stanby1) {
        this.stanby1 = stanby1;
    }

    public Object getStanby2() {
        return stanby2;
    }

    public void setStanby2(Object stanby2) {
        this.stanby2 = stanby2;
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

    public Object getMidyfdate() {
        return midyfdate;
    }

    public void setMidyfdate(Object midyfdate) {
        this.midyfdate = midyfdate;
    }

    public String getIspush() {
        return ispush;
    }

    public void setIspush(String ispush) {
        this.ispush = ispush;
    }

    public String getManagecom() {
        return managecom;
    }

    public void setManagecom(String managecom) {
        this.managecom = managecom;
    }

    public String getVisiturl() {
        return visiturl;
    }

    public void setVisiturl(String visiturl) {
        this.visiturl = visiturl;
    }
}
