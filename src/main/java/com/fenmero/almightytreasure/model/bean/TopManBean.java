/*
 * Mutable data holder with one String field per row value plus a boxed flag; it implements
 * IHomeBean so it can be passed where that interface is expected. The same class serves both as
 * one row and as a container, since list holds further TopManBean instances.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class TopManBean implements IHomeBean {
    private String sortNo;
    private String compName;
    private String comCode;
    private String monthYushou;
    private String monthChengbao;
    private String deadlineTime;
    private String agentName;

    /**
     * Boxed Integer, so it stays null until set; unboxing it to an int while it is null throws
     * NullPointerException.
     */
    private Integer authflag;

    public Integer getAuthflag() {
        return authflag;
    }

    public void setAuthflag(Integer authflag) {
        this.authflag = authflag;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public String getMonthYushou() {
        return monthYushou;
    }

    public void setMonthYushou(String monthYushou) {
        this.monthYushou = monthYushou;
    }

    public String getMonthChengbao() {
        return monthChengbao;
    }

    public void setMonthChengbao(String monthChengbao) {
        this.monthChengbao = monthChengbao;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    /**
     * An ordinary field even though it is declared after the accessors; it is null until setList
     * is called, and getList hands back the same list reference it was given.
     */
    private List<TopManBean> list;

    public List<TopManBean> getList() {
        return list;
    }

    public void setList(List<TopManBean> list) {
        this.list = list;
    }
}
