package com.fenmero.almightytreasure.model.bean;

public class ContactBean {

}
