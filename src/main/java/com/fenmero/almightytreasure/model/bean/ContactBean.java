package com.fenmero.almightytreasure.model.bean;

/**
 * A customer taken from the phone's address book, as ContactsUtils reads it.
 */
public class ContactBean {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
