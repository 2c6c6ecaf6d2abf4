/*
 * Row holder shaped like TopManBean but without authflag; it implements IHomeBean and nests
 * further rows of its own type through list.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class WaisortBean implements IHomeBean {
    private String sortNo;
    private String compName;
    private String comCode;
    /**
     * These two counts are primitive int, unlike the String versions in TopManBean, so an unset
     * value reads as 0 and cannot be told apart from a real zero.
     */
    private int monthYushou;
    private int monthChengbao;
    /**
     * deadlineTime stays a String, and no parsing or format check happens here.
     */
    private String deadlineTime;
    private String agentName;

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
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

    public int getMonthYushou() {
        return monthYushou;
    }

    public void setMonthYushou(int monthYushou) {
        this.monthYushou = monthYushou;
    }

    public int getMonthChengbao() {
        return monthChengbao;
    }

    public void setMonthChengbao(int monthChengbao) {
        this.monthChengbao = monthChengbao;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }


    private List<WaisortBean> list;

    public List<WaisortBean> getList() {
        return list;
    }

    public void setList(List<WaisortBean> list) {
        this.list = list;
    }
}
