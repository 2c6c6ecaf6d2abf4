/*
 * Mutable record in which every field except rankflag is typed Object, so each getter returns
 * whatever value was last set, or null if none was. Readers must test the runtime type before
 * casting, for example before treating makedate as a number or name as text.
 */
package com.fenmero.almightytreasure.model.bean;

public class WishesMegBean {

    /**
     * id is an Object here, unlike the int id in WishesBean, so it can be null, and copying a
     * value between the two beans needs a conversion.
     */
    private Object id;
    private Object companyname;
    private Object comcode;
    private Object name;
    private Object gender;
    private Object usercode;
    private Object level;
    /**
     * rankflag is the only String here and matches the String rankflag in WishesBean, so the two
     * can be compared without a cast.
     */
    private String rankflag;
    private Object stanby1;
    private Object stanby2;
    private Object operator;
    /**
     * makedate and midyfdate are both Object here, whereas WishesBean stores makedate as a long.
     */
    private Object makedate;
    private Object midyfdate;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getCompanyname() {
        return companyname;
    }

    public void setCompanyname(Object companyname) {
        this.companyname = companyname;
    }

    public Object getComcode() {
        return comcode;
    }

    public void setComcode(Object comcode) {
        this.comcode = comcode;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getGender() {
        return gender;
    }

    public void setGender(Object gender) {
        this.gender = gender;
    }

    public Object getUsercode() {
        return usercode;
    }

    public void setUsercode(Object usercode) {
        this.usercode = usercode;
    }

    public Object getLevel() {
        return level;
    }

    public void setLevel(Object level) {
        this.level = level;
    }

    public String getRankflag() {
        return rankflag;
    }

    public void setRankflag(String rankflag) {
        this.rankflag = rankflag;
    }

    public Object getStanby1() {
        return stanby1;
    }

    public void setStanby1(Object stanby1) {
        this.stanby1 = stanby1;
    }

    public Object getStanby2() {
        return stanby2;
    }

    public void setStanby2(Object stanby2) {
        this.stanby2 = stanby2;
    }

    public Object getOperator() {
        return operator;
    }

    public void setOperator(Object operator) {
        this.operator = operator;
    }

    public Object getMakedate() {
        return makedate;
    }

    public void setMakedate(Object makedate) {
        this.makedate = makedate;
    }

    public Object getMidyfdate() {
        return midyfdate;
    }

    public void setMidyfdate(Object midyfdate) {
        this.midyfdate = midyfdate;
    }
}
