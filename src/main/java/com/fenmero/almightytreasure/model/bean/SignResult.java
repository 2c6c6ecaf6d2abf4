package com.fenmero.almightytreasure.model.bean;

/**
 * A raw attendance reply whose data is text: the backend's envelope with String data.
 */
public class SignResult extends BaseResult<String> {
}
