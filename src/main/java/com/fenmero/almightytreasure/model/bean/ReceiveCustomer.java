/*
 * Wraps a list of ListBean rows, one per customer, each with name, activationTime and weChatHead
 * strings.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class ReceiveCustomer {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * activationTime is stored as text and never parsed, so sorting or comparing times needs
     * parsing first; all three fields are null until set.
     */
    public static class ListBean {

        private String customerName;
        private String activationTime;
        private String weChatHead;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getActivationTime() {
            return activationTime;
        }

        public void setActivationTime(String activationTime) {
            this.activationTime = activationTime;
        }

        public String getWeChatHead() {
            return weChatHead;
        }

        public void setWeChatHead(String weChatHead) {
            this.weChatHead = weChatHead;
        }
    }
}
