/*
 * Holds per-material counters as a list under data, with one DataBean for each material id; the
 * class has only getters, so its values come from the parsed response.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The counts of each material by its id: downloads, praises, QR codes, saved images, shares, and
 * whether the user praised it.
 */
public class UserTextClicksBo extends BaseYJBo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int downloadVideo;
        private int praise;
        private int qrcode;
        private int saveImg;
        private int share;
        /**
         * Whether this user praised the material is kept as an int flag, and this class gives its
         * values no meaning.
         */
        private int isPraise;
        /**
         * Text-picture shares are counted apart from share.
         */
        private int textPicShare;

        public int getId() {
            return id;
        }

        public int getDownloadVideo() {
            return downloadVideo;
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

        public int getIsPraise() {
            return isPraise;
        }

        public int getTextPicShare() {
            return textPicShare;
        }
    }
}
