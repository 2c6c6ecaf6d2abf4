/*
 * Holds the sections of a home screen payload as plain fields with getters and setters: lists of
 * icons, banners, functions, messages, activities and products, plus a heat map, agent info and a
 * login ranking block. No method computes anything, and every getter returns the stored reference
 * unchanged. A section that was never set reads as null, so callers must check before iterating.
 * The ranking list has two accessor pairs that share one field. The nested LoginSortBean groups a
 * second ranking list with one extra object.
 */
package com.fenmero.almightytreasure.model.bean;

import java.util.List;

public class HomeMenusBean {
    private List<GifBean> activityIcon;
    private HotMap heatmap;
    private List<TipsBean> homeHotActivity;
    /**
     * Backing store for two accessor pairs, getWaisort/setWaisort and
     * getTopManBeanList/setTopManBeanList. Writing through either pair replaces the list that both
     * getters return.
     */
    private List<TopManBean> waisort;
    private List<HotActivityBean> activityHot;
    private UserBean agentInfo;
    private List<BannerBean> shufflingfigures;
    private List<FunctionBean> customized;
    private List<TopMsgBean> topMsgBeanList;
    private List<HotProductBean> proposalHot;
    private LoginSortBean loginSort;

    public LoginSortBean getLoginSort() {
        return loginSort;
    }

    public void setLoginSort(LoginSortBean loginSort) {
        this.loginSort = loginSort;
    }

    public List<HotActivityBean> getActivityHot() {
        return activityHot;
    }

    public void setActivityHot(List<HotActivityBean> activityHot) {
        this.activityHot = activityHot;
    }

    public List<GifBean> getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(List<GifBean> activityIcon) {
        this.activityIcon = activityIcon;
    }

    public HotMap getHeatmap() {
        return heatmap;
    }

    public void setHeatmap(HotMap heatmap) {
        this.heatmap = heatmap;
    }

    public List<TipsBean> getHomeHotActivity() {
        return homeHotActivity;
    }

    public void setHomeHotActivity(List<TipsBean> homeHotActivity) {
        this.homeHotActivity = homeHotActivity;
    }

    public List<TopManBean> getWaisort() {
        return waisort;
    }

    public void setWaisort(List<TopManBean> waisort) {
        this.waisort = waisort;
    }

    /**
     * Alias of getWaisort that returns the same list reference, not a copy, so changes made
     * through one name are seen through the other.
     */
    public List<TopManBean> getTopManBeanList() {
        return waisort;
    }

    /**
     * Has the same effect as setWaisort, so the two names can never hold different lists.
     */
    public void setTopManBeanList(List<TopManBean> topManBeanList) {
        this.waisort = topManBeanList;
    }
    public List<TopMsgBean> getTopMsgBeanList() {
        return topMsgBeanList;
    }

    public void setTopMsgBeanList(List<TopMsgBean> topMsgBeanList) {
        this.topMsgBeanList = topMsgBeanList;
    }

    public UserBean getAgentInfo() {
        return agentInfo;
    }

    public void setAgentInfo(UserBean agentInfo) {
        this.agentInfo = agentInfo;
    }

    public List<BannerBean> getShufflingfigures() {
        return shufflingfigures;
    }

    public void setShufflingfigures(List<BannerBean> shufflingfigures) {
        this.shufflingfigures = shufflingfigures;
    }

    public List<FunctionBean> getCustomized() {
        return customized;
    }

    public void setCustomized(List<FunctionBean> customized) {
        this.customized = customized;
    }

    public List<HotProductBean> getProposalHot() {
        return proposalHot;
    }

    public void setProposalHot(List<HotProductBean> proposalHot) {
        this.proposalHot = proposalHot;
    }

    /**
     * description ：登录的同时更新首页热销排行数据
     */
    public static class LoginSortBean {
        /**
         * Holds the same element type as the outer waisort list, but it is a separate field that
         * the outer accessors never read or write.
         */
        private List<TopManBean> sortBoList;
        private WaiqinBean sortMsgBo;

        public WaiqinBean getSortMsgBo() {
            return sortMsgBo;
        }

        public void setSortMsgBo(WaiqinBean sortMsgBo) {
            this.sortMsgBo = sortMsgBo;
        }

        public List<TopManBean> getSortBoList() {
            return sortBoList;
        }

        public void setSortBoList(List<TopManBean> sortBoList) {
            this.sortBoList = sortBoList;
        }
    }

}
