/*
 * One callback returning an int whose meaning the implementer defines.
 */
package com.fenmero.almightytreasure.contract;

/**
 * 当删除某个item后，判断该条目是否可以置灰
 */

public interface INotifyDataChanged {

    int changed();
}
