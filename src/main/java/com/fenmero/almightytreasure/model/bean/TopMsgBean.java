package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class TopMsgBean implements IHomeBean {

    private String msg;
    private List<TopMsgBean> list;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<TopMsgBean> getList() {
        return list;
    }

    public void setList(List<TopMsgBean> list) {
        this.list = list;
    }
}
