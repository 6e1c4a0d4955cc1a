package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Poster data for sharing a finished comment: the commented item, the comment itself and the
 * link its QR code carries.
 */
public class CommentShareResponse extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String itemName;
        private String itemImg;
        private double itemPrice;
        private int itemCommentScore;
        private String commentRemark;
        /**
         * Comma-separated image URLs of the comment.
         */
        private String commentImg;
        private String shareUrl;

        public String getItemName() {
            return itemName;
        }

        public String getItemImg() {
            return itemImg;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public int getItemCommentScore() {
            return itemCommentScore;
        }

        public String getCommentRemark() {
            return commentRemark;
        }

        public String getCommentImg() {
            return commentImg;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
