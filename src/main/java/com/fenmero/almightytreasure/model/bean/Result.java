/*
 * Holds a single message string, null until setMessage is called.
 */
package com.fenmero.almightytreasure.model.bean;

public class Result {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
