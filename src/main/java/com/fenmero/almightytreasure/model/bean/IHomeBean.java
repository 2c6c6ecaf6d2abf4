package com.fenmero.almightytreasure.model.bean;

/**
 * description ：首页的无限分类中的型成员
 */
public interface IHomeBean {

}
