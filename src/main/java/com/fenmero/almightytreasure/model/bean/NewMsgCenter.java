/*
 * Pairs a list of HotAction results with an int count; count is set independently, so it need not
 * equal result.size(), and it reads 0 when unset.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class NewMsgCenter {

    private List<HotAction> result;
    private int count;

    public List<HotAction> getResult() {
        return result;
    }

    public void setResult(List<HotAction> result) {
        this.result = result;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
