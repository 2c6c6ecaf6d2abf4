/*
 * Holds unread message counts for a message tree: a total, four per-category counts and a list of
 * message items, all with plain accessors. The counts are primitive ints, so any count never set
 * reads 0, while msgCenterBo is null until set. The sum of the four category counts is not
 * computed here or checked against count.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

/**
 * description ：我的消息树形未读条数
 */

public class LogMessageBean {
    private int count;
    private int pendingCount;
    private int systemCount;
    private int performanceCount;
    private int hotCount;
    private List<HotAction> msgCenterBo;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int systemCount) {
        this.systemCount = systemCount;
    }

    public int getPerformanceCount() {
        return performanceCount;
    }

    public void setPerformanceCount(int performanceCount) {
        this.performanceCount = performanceCount;
    }

    public int getHotCount() {
        return hotCount;
    }

    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
    }

    public List<HotAction> getMsgCenterBo() {
        return msgCenterBo;
    }

    public void setMsgCenterBo(List<HotAction> msgCenterBo) {
        this.msgCenterBo = msgCenterBo;
    }
}
