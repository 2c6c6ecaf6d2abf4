/*
 * Empty class, so subclasses such as the clock-in record types inherit no fields or methods from
 * it.
 */
package com.fenmero.almightytreasure.model.bean;

public class BaseBean {
}
