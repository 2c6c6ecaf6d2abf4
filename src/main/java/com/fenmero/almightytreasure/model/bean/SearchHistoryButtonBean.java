/*
 * Has no fields or methods; it exists only as a type implementing ISearchBean.
 */
package com.fenmero.almightytreasure.model.bean;

public class SearchHistoryButtonBean implements ISearchBean {

}
