/*
 * Holds three lists of NodelistBean entries, each in its own field with a plain getter and setter,
 * plus the nested NodelistBean that describes one entry. No method checks or copies anything. Each
 * getter hands back the stored list reference, so edits made through it change this object, and a
 * list that was never set stays null.
 */
package com.fenmero.almightytreasure.model;

import java.util.List;

public class Tips {

    private List<NodelistBean> hotlist;
    private List<NodelistBean> nodelist;
    private List<NodelistBean> planlist;

    public List<NodelistBean> getHotlist() {
        return hotlist;
    }

    public void setHotlist(List<NodelistBean> hotlist) {
        this.hotlist = hotlist;
    }

    public List<NodelistBean> getNodelist() {
        return nodelist;
    }

    public void setNodelist(List<NodelistBean> nodelist) {
        this.nodelist = nodelist;
    }

    public List<NodelistBean> getPlanlist() {
        return planlist;
    }

    public void setPlanlist(List<NodelistBean> planlist) {
        this.planlist = planlist;
    }

    /**
     * starttime and endtime are timestamps in milliseconds; stanby1 is the number of days left.
     */
    public static class NodelistBean {

        private String activityname;
        /**
         * Long rather than long, so an unset time is null; unboxing it into a long for arithmetic
         * throws NullPointerException, so check for null first.
         */
        private Long starttime;
        private Long endtime;
        private String type;
        /**
         * A primitive int, so a value that was never set reads as 0 and cannot be told apart from
         * a real 0.
         */
        private int stanby1;

        public String getActivityname() {
            return activityname;
        }

        public void setActivityname(String activityname) {
            this.activityname = activityname;
        }

        public Long getStarttime() {
            return starttime;
        }

        public void setStarttime(Long starttime) {
            this.starttime = starttime;
        }

        public Long getEndtime() {
            return endtime;
        }

        public void setEndtime(Long endtime) {
            this.endtime = endtime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getStanby1() {
            return stanby1;
        }

        public void setStanby1(int stanby1) {
            this.stanby1 = stanby1;
        }
    }
}
