/*
 * One callback with no arguments, so implementers obtain the count themselves.
 */
package com.fenmero.almightytreasure.contract;

/**
 * 刷新设备数量
 */

public interface IUpdateDeviceNum {

    void updateDeviceNum();
}
