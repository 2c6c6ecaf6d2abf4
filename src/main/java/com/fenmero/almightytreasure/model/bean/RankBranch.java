/*
 * IHomeBean row for one ranking entry: position, company name and code, two monthly figures, a
 * deadline and an agent name, plus an optional authflag. The list field holds more RankBranch
 * rows, so one object can carry its own entry fields and a nested collection of rows. All values
 * are stored and returned as given.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class RankBranch implements IHomeBean {


    /**
     * Stored as text; sorting by it as a string puts "10" before "9", so numeric ordering needs
     * parsing first.
     */
    private String sortNo;
    private String compName;
    private String comCode;
    /**
     * monthYushou and monthChengbao are kept as strings, so adding them or comparing them
     * numerically needs parsing by the caller.
     */
    private String monthYushou;
    private String monthChengbao;
    private String deadlineTime;
    private String agentName;
    /**
     * Boxed, so null means it was never set; unboxing it to int while null throws
     * NullPointerException.
     */
    private Integer authflag;
    /**
     * Nested rows of this same type; the setter keeps the caller's list reference rather than
     * copying it.
     */
    private List<RankBranch> list;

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

    public List<RankBranch> getList() {
        return list;
    }

    public void setList(List<RankBranch> list) {
        this.list = list;
    }
}
