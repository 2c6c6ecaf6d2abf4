package com.fenmero.almightytreasure.model.bean;

public class TXBTokenBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
