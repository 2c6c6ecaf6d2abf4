/*
 * Carries a heat-map card: a title, a subtitle, the heat map URL, a details URL and a content
 * string, each a String stored and returned unchanged. Implementing the empty IHomeBean interface
 * lets it be held alongside other home items under that shared type.
 */
package com.fenmero.almightytreasure.model.bean;

public class HotMap implements IHomeBean{
    private String kmhSubtitle;
    private String kmhTitle;
    private String heatmapUrl;
    private String performanceDetailUrl;
    private String content;

    public String getKmhTitle() {
        return kmhTitle;
    }

    public void setKmhTitle(String kmhTitle) {
        this.kmhTitle = kmhTitle;
    }

    public String getKmhSubtitle() {
        return kmhSubtitle;
    }

    public void setKmhSubtitle(String kmhSubtitle) {
        this.kmhSubtitle = kmhSubtitle;
    }

    public String getHeatmapUrl() {
        return heatmapUrl;
    }

    public void setHeatmapUrl(String heatmapUrl) {
        this.heatmapUrl = heatmapUrl;
    }

    public String getPerformanceDetailUrl() {
        return performanceDetailUrl;
    }

    public void setPerformanceDetailUrl(String performanceDetailUrl) {
        this.performanceDetailUrl = performanceDetailUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
