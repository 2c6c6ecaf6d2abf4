/*
 * Holds a code, a message and a boolean data flag; because data is a primitive boolean, a value
 * never set reads as false, the same as an explicit false.
 */
package com.fenmero.almightytreasure.model.bean;

public class Attence {

    private String code;
    private String message;
    private boolean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
