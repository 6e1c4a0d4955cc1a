/*
 * DataBean holds nine fields, eight of them strings and one a GoodsQrCodeBo.DataBean, and each has
 * a getter and a setter. The response exposes DataBean through getData and setData, so the card's
 * texts and its goods part can be replaced one at a time or all at once.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

/**
 * Answer of the order share request: the sharer, the texts of the shared order card and the goods
 * whose QR code it carries.
 */
public class OrderShareResponse extends BaseYJBo {
    /**
     * Null until setData or whatever fills this response sets it. Check it before calling its
     * getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole data object; passing null makes getData return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String headUrl;
        private String nickName;
        private String shareTitle;
        private String shareBodyHeading;
        private String shareHeading;
        /**
         * The commission is kept as a String, so it is shown exactly as given and must be parsed
         * before it is used in any sum.
         */
        private String shareHeadCommissionValue;
        /**
         * A String rather than a long timestamp, so no date parsing happens in this class.
         */
        private String orderTime;
        private String customizedUrl;
        /**
         * Reuses the data type of GoodsQrCodeBo, so the goods part of the card has the same shape
         * as that type's data.
         */
        private GoodsQrCodeBo.DataBean itemQrcodeBo;

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareBodyHeading() {
            return shareBodyHeading;
        }

        public void setShareBodyHeading(String shareBodyHeading) {
            this.shareBodyHeading = shareBodyHeading;
        }

        public String getShareHeading() {
            return shareHeading;
        }

        public void setShareHeading(String shareHeading) {
            this.shareHeading = shareHeading;
        }

        public String getShareHeadCommissionValue() {
            return shareHeadCommissionValue;
        }

        public void setShareHeadCommissionValue(String shareHeadCommissionValue) {
            this.shareHeadCommissionValue = shareHeadCommissionValue;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getCustomizedUrl() {
            return customizedUrl;
        }

        public void setCustomizedUrl(String customizedUrl) {
            this.customizedUrl = customizedUrl;
        }

        public GoodsQrCodeBo.DataBean getItemQrcodeBo() {
            return itemQrcodeBo;
        }

        /**
         * Stores the reference it is given, so later changes to the passed object show through
         * this field.
         */
        public void setItemQrcodeBo(GoodsQrCodeBo.DataBean itemQrcodeBo) {
            this.itemQrcodeBo = itemQrcodeBo;
        }
    }
}
