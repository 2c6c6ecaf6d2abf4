/*
 * Implements IHomeBean and carries a TipsBean list; the setter stores the caller's list reference
 * and the getter returns that same reference.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class MessageListBean implements IHomeBean{

    private List<TipsBean> mList;

    public List<TipsBean> getList() {
        return mList;
    }

    public void setList(List<TipsBean> list) {
        mList = list;
    }
}
