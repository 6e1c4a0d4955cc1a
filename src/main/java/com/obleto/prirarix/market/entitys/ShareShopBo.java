/*
 * Response model wrapping a static data bean with an int entrance flag and two link strings, all
 * through plain accessors.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 首页 分享过去分享一层页的Bo
 */
public class ShareShopBo extends BaseYJBo {

    /**
     * Null until setData is called, so getData callers must handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Plain int, and this class gives its values no meaning.
         */
        private int haveEntrance;
        private String jumpLink;
        private String entranceLink;

        public int getHaveEntrance() {
            return haveEntrance;
        }

        public void setHaveEntrance(int haveEntrance) {
            this.haveEntrance = haveEntrance;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }

        public String getEntranceLink() {
            return entranceLink;
        }

        public void setEntranceLink(String entranceLink) {
            this.entranceLink = entranceLink;
        }
    }

}
