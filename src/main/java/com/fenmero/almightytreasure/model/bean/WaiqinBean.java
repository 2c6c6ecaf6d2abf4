/*
 * Mutable row of String values keyed by sortNo and code, with a nullable Integer authflag,
 * implementing IHomeBean. The class doubles as a container through list, which nests more
 * WaiqinBean rows; nothing limits the depth of that nesting.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class WaiqinBean implements IHomeBean {
    private String sortNo;
    private String code;
    private String monthYushou;
    private String monthChengbao;
    /**
     * plusYushou, dayYushou and dayChengbao sit beside the monthly pair and are all Strings, so
     * any arithmetic on them needs parsing by the caller, and a null or non-numeric value must be
     * handled there.
     */
    private String plusYushou;
    private String dayYushou;
    private String dayChengbao;

    /**
     * Integer rather than int, so null means the value was never set.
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


    private List<WaiqinBean> list;

    public List<WaiqinBean> getList() {
        return list;
    }

    public void setList(List<WaiqinBean> list) {
        this.list = list;
    }
}
