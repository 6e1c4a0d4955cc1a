/*
 * Holds a top-banner payload: a list of banner entries and a title for the index page. Each entry
 * (InnerBo) has a name, id, image path, detail URL and its type, jump content and jump type, and a
 * legaoSubjectId. Several of the entry fields are public, so they can be read and written directly
 * as well as through the accessors.
 */
package com.obleto.prirarix.personalized.bo;

import java.util.List;

/**
 * 顶部公用Banner Bo
 */

public class LukSchBannerBo {

    /**
     * bannerName : geityrew
     * id : 1
     * detailUrl :
     * detailUrlType : 1
     * jumpContent : 23234324
     */

    private List<LukSchBannerBo.InnerBo> bannerList;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<LukSchBannerBo.InnerBo> getBannerList() {
        return bannerList;
    }

    private String indexPageTitle;

    public String getIndexPageTitle() {
        return indexPageTitle;
    }

    public void setIndexPageTitle(String indexPageTitle) {
        this.indexPageTitle = indexPageTitle;
    }

    public void setBannerList(List<LukSchBannerBo.InnerBo> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing LukSchBannerBo
     * instance.
     */
    public class InnerBo{

        public String bannerName;
        public int id;
        /**
         * bannerImgPath, detailUrl and jumpType are private, unlike the other fields, so they are
         * reachable only through their accessors.
         */
        private String bannerImgPath;
        private String detailUrl;
        public int detailUrlType;
        public String jumpContent;
        private int jumpType;
        public String legaoSubjectId;

        public String getBannerName() {
            return bannerName;
        }

        public void setBannerName(String bannerName) {
            this.bannerName = bannerName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBannerImgPath() {
            return bannerImgPath;
        }

        public void setBannerImgPath(String bannerImgPath) {
            this.bannerImgPath = bannerImgPath;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public int getDetailUrlType() {
            return detailUrlType;
        }

        public void setDetailUrlType(int detailUrlType) {
            this.detailUrlType = detailUrlType;
        }

        public String getJumpContent() {
            return jumpContent;
        }

        public void setJumpContent(String jumpContent) {
            this.jumpContent = jumpContent;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getLegaoSubjectId() {
            return legaoSubjectId;
        }

        public void setLegaoSubjectId(String legaoSubjectId) {
            this.legaoSubjectId = legaoSubjectId;
        }
    }
}
