/*
 * Holds two independent strings, strBase64 and codeToken, each null until its setter runs; nothing
 * here ties one to the other or validates either.
 */
package com.fenmero.almightytreasure.model.bean;

public class VerifyCode {

    private String strBase64;
    private String codeToken;


    public String getStrBase64() {
        return strBase64;
    }

    public void setStrBase64(String strBase64) {
        this.strBase64 = strBase64;
    }

    public String getCodeToken() {
        return codeToken;
    }

    public void setCodeToken(String codeToken) {
        this.codeToken = codeToken;
    }


}
