/*
 * Declares an empty type with no fields or methods, so its instances carry no data.
 */
package com.fenmero.almightytreasure.model.bean;

public class AndroidGoBack {
}
