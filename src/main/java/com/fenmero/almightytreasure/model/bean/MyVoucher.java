/*
 * Wraps a list of ListBean entries, each describing one card with a name, counts, a picture, a
 * link, a type and a tag. The outer class only stores the list reference. getList returns it
 * directly, so changes made through it alter this object, and it is null until set.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class MyVoucher {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String cardName;
        /**
         * shareNumber, remainder and number are Integer, so each can be null; arithmetic on them,
         * for example remainder - number, unboxes the values and throws NullPointerException if
         * either is unset. No rule here ties remainder to number.
         */
        private Integer shareNumber;
        private Integer remainder;
        private Integer number;
        private String picUrl;
        private String link;
        private String cardType;
        private String tag;

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public Integer getShareNumber() {
            return shareNumber;
        }

        public void setShareNumber(Integer shareNumber) {
            this.shareNumber = shareNumber;
        }

        public Integer getRemainder() {
            return remainder;
        }

        public void setRemainder(Integer remainder) {
            this.remainder = remainder;
        }

        public Integer getNumber() {
            return number;
        }

        public void setNumber(Integer number) {
            this.number = number;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
