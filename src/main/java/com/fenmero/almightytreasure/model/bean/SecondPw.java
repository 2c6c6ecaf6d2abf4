/*
 * Holds one secpassword string, which the accessors store and return unchanged.
 */
package com.fenmero.almightytreasure.model.bean;

public class SecondPw {

    private String secpassword;

    public String getSecpassword() {
        return secpassword;
    }

    public void setSecpassword(String secpassword) {
        this.secpassword = secpassword;
    }
}
