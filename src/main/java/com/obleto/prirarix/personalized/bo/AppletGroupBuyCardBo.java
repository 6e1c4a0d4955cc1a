/*
 * Response wrapping one group-buy card payload. DataBean extends IAppletCardBo and adds an
 * activity icon, sharer nickname, title, label type and value, price strings, item image and a
 * list of buyer records. AppletShareBuyerInfoBo describes each record with nickname, profile
 * photo, order id, item count, pay time, a pay-time difference text and a record number. Both
 * nested types are plain getter/setter holders with no validation.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class AppletGroupBuyCardBo extends BaseYJBo {
    /**
     * Null until set; getData returns it without a check, so callers test for null before reading
     * card fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only the card-specific fields are declared here; anything else comes from IAppletCardBo.
     */
    public static class DataBean extends IAppletCardBo {

        private String activityIco;

        private String shareNickname;
        private String itemLabelValue;
        private String shareTitleName;
        private String itemLabelType;
        /**
         * Prices are kept as strings, so any formatting or arithmetic on them happens outside this
         * class.
         */
        private String itemPrice;
        private String itemImg;
        private String linePrice;
        /**
         * The getter returns the stored reference, null if never set, and the setter stores the
         * given list itself, so later changes to that list show through here.
         */
        private List<AppletShareBuyerInfoBo> freecellRecordTopList;

        public String getActivityIco() {
            return activityIco;
        }

        public List<AppletShareBuyerInfoBo> getFreecellRecordTopList() {
            return freecellRecordTopList;
        }

        public String getItemImg() {
            return itemImg;
        }

        public String getItemLabelType() {
            return itemLabelType;
        }

        public String getItemLabelValue() {
            return itemLabelValue;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public String getLinePrice() {
            return linePrice;
        }

        public String getShareNickname() {
            return shareNickname;
        }

        public String getShareTitleName() {
            return shareTitleName;
        }

        public void setActivityIco(String activityIco) {
            this.activityIco = activityIco;
        }

        public void setFreecellRecordTopList(List<AppletShareBuyerInfoBo> freecellRecordTopList) {
            this.freecellRecordTopList = freecellRecordTopList;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public void setItemLabelType(String itemLabelType) {
            this.itemLabelType = itemLabelType;
        }

        public void setItemLabelValue(String itemLabelValue) {
            this.itemLabelValue = itemLabelValue;
        }

        public void setItemPrice(String itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setLinePrice(String linePrice) {
            this.linePrice = linePrice;
        }

        public void setShareNickname(String shareNickname) {
            this.shareNickname = shareNickname;
        }

        public void setShareTitleName(String shareTitleName) {
            this.shareTitleName = shareTitleName;
        }


    }

    public static class AppletShareBuyerInfoBo {

        private String nickName;
        private String payTime;
        private String profilePhoto;
        private String orderId;
        /**
         * Ints read 0 when the response does not set them.
         */
        private int orderItemNum;
        /**
         * Stored as received, separately from payTime; nothing in this class derives one from the
         * other.
         */
        private String payTimeDifference;
        private int recordNo;

        public String getNickName() {
            return nickName;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getOrderItemNum() {
            return orderItemNum;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPayTimeDifference() {
            return payTimeDifference;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public int getRecordNo() {
            return recordNo;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderItemNum(int orderItemNum) {
            this.orderItemNum = orderItemNum;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setPayTimeDifference(String payTimeDifference) {
            this.payTimeDifference = payTimeDifference;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
        }

        public void setRecordNo(int recordNo) {
            this.recordNo = recordNo;
        }

    }
}
