/*
 * Holds the link configuration answer: the top level carries the lists of recommended apps and
 * articles plus identifiers, and each nested class describes one list item. Every field has only a
 * getter, so values come from mapping JSON keys to field names, and a key missing from the JSON
 * leaves its field null.
 */
package com.fenmero.chuaner.bean;

import java.util.List;

/**
 * 链客配置（/resource/linkerconfig）：推荐应用与推荐资讯，字段名即 JSON 的键。
 */
public class RecBean {
    /**
     * Either list can be null when the JSON lacks it, so check it before iterating.
     */
    private List<AppRecBean> appRec;
    private List<InformationRecBean> informationRec;
    private String eventId;
    /**
     * The linker_ fields keep the JSON's underscore names; renaming any of them changes the key it
     * is read from.
     */
    private String linker_id;
    private String linker_source;
    private String linker_invid;

    public List<AppRecBean> getAppRec() {
        return appRec;
    }

    public List<InformationRecBean> getInformationRec() {
        return informationRec;
    }

    public String getEventId() {
        return eventId;
    }

    public String getLinker_id() {
        return linker_id;
    }

    public String getLinker_source() {
        return linker_source;
    }

    public String getLinker_invid() {
        return linker_invid;
    }

    /**
     * One recommended app item, with its own event ids, target, download link and images.
     */
    public static class AppRecBean {
        /**
         * packetName keeps this spelling because the field name is the JSON key.
         */
        private String packetName;
        private String eventId;
        private String nEventId;
        private String linker_target;
        private String downloadUrl;
        private String imgUrl;
        private String watermarkUrl;

        public String getPacketName() {
            return packetName;
        }

        public String getEventId() {
            return eventId;
        }

        /**
         * The getter capitalises the N, but the field name nEventId is what decides the JSON key.
         */
        public String getNEventId() {
            return nEventId;
        }

        public String getLinker_target() {
            return linker_target;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getWatermarkUrl() {
            return watermarkUrl;
        }
    }

    /**
     * One recommended article item: it shares the eventId and linker_target keys with an app item
     * but has a url instead of a package and download link.
     */
    public static class InformationRecBean {
        private String eventId;
        private String linker_target;
        private String url;
        private String imgUrl;

        public String getEventId() {
            return eventId;
        }

        public String getLinker_target() {
            return linker_target;
        }

        public String getUrl() {
            return url;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
