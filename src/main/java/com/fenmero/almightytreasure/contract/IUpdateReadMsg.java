/*
 * The implementer returns the HotAction concerned, so the caller can update it.
 */
package com.fenmero.almightytreasure.contract;

import com.fenmero.almightytreasure.model.bean.HotAction;

/**
 * 单条item变为已读
 */
public interface IUpdateReadMsg {
    HotAction updateReadMsg();
}
