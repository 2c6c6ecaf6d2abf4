/*
 * Holds three strings for a phone: phoneId, phoneNo and phoneName. The accessors store and return
 * values as given, with no format check, so a null or empty value passes straight through.
 */
package com.fenmero.almightytreasure.model.bean;

public class Device {

    private String phoneId;
    private String phoneNo;
    private String phoneName;

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }
}
