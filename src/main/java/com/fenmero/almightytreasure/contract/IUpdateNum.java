/*
 * Reports a count per message type, plus dot visibility as an int.
 */
package com.fenmero.almightytreasure.contract;

/**
 * 更新选定消息的数量
 */
public interface IUpdateNum {
    void updateNum(int msgType, int num);
    void visibleDot(int visible);
}
