/*
 * Carries a list of DataBean entries and an isRefresh flag, both set and read through plain
 * accessors. Each DataBean pairs an int id with seven further int fields named for praise,
 * sharing, QR code, image saving and video download. The class attaches no meaning or range to any
 * of them and only stores and returns what it is given.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class PraiseClickBo extends BaseYJBo {

    /**
     * Kept beside the data list and not derived from it; only setRefresh changes it, and it starts
     * as false.
     */
    private boolean isRefresh;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    /**
     * Static nested holder with no validation, so every int reads as 0 until its setter is called.
     */
    public static class DataBean {

        private int downloadVideo;
        private int id;
        /**
         * isPraise and praise are separate fields, and no setter keeps any relation between the
         * two.
         */
        private int isPraise;
        private int praise;
        private int qrcode;
        private int saveImg;
        private int share;
        private int textPicShare;

        public int getDownloadVideo() {
            return downloadVideo;
        }

        public int getId() {
            return id;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public int getPraise() {
            return praise;
        }

        public int getQrcode() {
            return qrcode;
        }

        public int getSaveImg() {
            return saveImg;
        }

        public int getShare() {
            return share;
        }

        public int getTextPicShare() {
            return textPicShare;
        }

        public void setDownloadVideo(int downloadVideo) {
            this.downloadVideo = downloadVideo;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public void setQrcode(int qrcode) {
            this.qrcode = qrcode;
        }

        public void setSaveImg(int saveImg) {
            this.saveImg = saveImg;
        }

        public void setShare(int share) {
            this.share = share;
        }

        public void setTextPicShare(int textPicShare) {
            this.textPicShare = textPicShare;
        }
    }
}
