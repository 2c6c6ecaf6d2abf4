/*
 * Same field set and accessors as WaiqinBean, but a distinct class, so a List<WaiqinBranch> cannot
 * hold WaiqinBean rows or the reverse. It implements IHomeBean and nests further rows of its own
 * type through list.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class WaiqinBranch implements IHomeBean {
    private String sortNo;
    private String code;
    private String monthYushou;
    private String monthChengbao;
    private String plusYushou;
    private String dayYushou;
    private String dayChengbao;

    /**
     * Boxed Integer; reading it into an int while it is still null throws NullPointerException.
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getPlusYushou() {
        return plusYushou;
    }

    public void setPlusYushou(String plusYushou) {
        this.plusYushou = plusYushou;
    }

    public String getDayYushou() {
        return dayYushou;
    }

    public void setDayYushou(String dayYushou) {
        this.dayYushou = dayYushou;
    }

    public String getDayChengbao() {
        return dayChengbao;
    }

    public void setDayChengbao(String dayChengbao) {
        this.dayChengbao = dayChengbao;
    }


    /**
     * Null until setList runs; the getter returns the stored reference, so changes made through it
     * are seen by every holder of this bean.
     */
    private List<WaiqinBranch> list;

    public List<WaiqinBranch> getList() {
        return list;
    }

    public void setList(List<WaiqinBranch> list) {
        this.list = list;
    }
}
