/*
 * Holds three reply values, an int permission flag plus a string code and a string response time,
 * each stored and returned unchanged by its accessors.
 */
package com.fenmero.almightytreasure.model.bean;

/**
 * 考勤返回默认包
 */
public class AddressCallBackBean {
    /**
     *  是否允许打卡（1：允许；其它：不允许）
     */
    private int permitted;

    /**
     * Returns 0 when the flag was never set, since that is the int default, and 0 is not the value
     * 1 documented as allowing clock-in.
     */
    public int getPermitted() {
        return permitted;
    }

    public void setPermitted(int permitted) {
        this.permitted = permitted;
    }

    /**
     *   0:成功；
     */
    private String code;
    /**
     *  返回时间
     */
    private String resp_time;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getResp_time() {
        return resp_time;
    }

    public void setResp_time(String resp_time) {
        this.resp_time = resp_time;
    }
}
