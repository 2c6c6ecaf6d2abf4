package com.fenmero.almightytreasure.model.bean;

/**
 * The envelope of every backend reply: code "200" means success, data holds the payload
 * and message the text shown to the user.
 */
public class BaseResult<T> {

    private String code;
    private String message;
    private T data;
    private String className;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
