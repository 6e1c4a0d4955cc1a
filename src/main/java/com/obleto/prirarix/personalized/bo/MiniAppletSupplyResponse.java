/*
 * Models a server reply whose data holds what is needed to open or share a mini program: app id,
 * user name, path and type, a web page URL, buyer name and avatar, share text and a list of recent
 * order records. The outer class adds only the data field to what BaseYJBo holds.
 * MiniAppletSupplyInfo carries the flat fields, and OrderItemRecordRO describes each entry of its
 * list. Every member is a plain field with a getter and a setter, and no method checks or derives
 * anything, so a field stays null when it is never set.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class MiniAppletSupplyResponse extends BaseYJBo {

    /**
     * Null until it is set or filled by a parser, so callers must null-check it before reading
     * nested fields.
     */
    private MiniAppletSupplyInfo data;

    public MiniAppletSupplyInfo getData() {
        return data;
    }

    public void setData(MiniAppletSupplyInfo data) {
        this.data = data;
    }

    /**
     * Payload body; its username and userImg have the same names as the fields in each
     * OrderItemRecordRO, so read them through the right object.
     */
    public static class MiniAppletSupplyInfo {

        private String weixinAppId;
        private String appletUserName;
        private String path;
        /**
         * Kept as a String and never parsed or checked here, so any value the server sends passes
         * through unchanged.
         */
        private String miniProgramType;
        private String webPageUrl;
        private String username;
        private String userImg;
        private String buyRecordInfo;
        /**
         * The only int field here: a missing value reads as 0, while the String fields read as
         * null.
         */
        private int showMod;
        private String itemImg;
        private String shareText;
        private String description;
        /**
         * May be null or empty; no code here creates this list, and the setter stores the list it
         * is given rather than a copy.
         */
        private List<OrderItemRecordRO> orderRecordList;

        public String getWeixinAppId() {
            return weixinAppId;
        }

        public void setWeixinAppId(String weixinAppId) {
            this.weixinAppId = weixinAppId;
        }

        public String getAppletUserName() {
            return appletUserName;
        }

        public void setAppletUserName(String appletUserName) {
            this.appletUserName = appletUserName;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getMiniProgramType() {
            return miniProgramType;
        }

        public void setMiniProgramType(String miniProgramType) {
            this.miniProgramType = miniProgramType;
        }

        public String getWebPageUrl() {
            return webPageUrl;
        }

        public void setWebPageUrl(String webPageUrl) {
            this.webPageUrl = webPageUrl;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public String getBuyRecordInfo() {
            return buyRecordInfo;
        }

        public void setBuyRecordInfo(String buyRecordInfo) {
            this.buyRecordInfo = buyRecordInfo;
        }

        public int getShowMod() {
            return showMod;
        }

        public void setShowMod(int showMod) {
            this.showMod = showMod;
        }

        public String getItemImg() {
            return itemImg;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public String getShareText() {
            return shareText;
        }

        public void setShareText(String shareText) {
            this.shareText = shareText;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<OrderItemRecordRO> getOrderRecordList() {
            return orderRecordList;
        }

        public void setOrderRecordList(List<OrderItemRecordRO> orderRecordList) {
            this.orderRecordList = orderRecordList;
        }
    }

    /**
     * One order record in orderRecordList; every field, itemCount included, is a String, so a
     * caller must parse the count before doing any arithmetic.
     */
    public static class OrderItemRecordRO {
        private String itemCount;
        private String timeNote;
        private String username;
        private String userImg;
        private String itemInfo;

        public String getItemCount() {
            return itemCount;
        }

        public void setItemCount(String itemCount) {
            this.itemCount = itemCount;
        }

        public String getItemInfo() {
            return itemInfo;
        }

        public void setItemInfo(String itemInfo) {
            this.itemInfo = itemInfo;
        }

        public String getTimeNote() {
            return timeNote;
        }

        public void setTimeNote(String timeNote) {
            this.timeNote = timeNote;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }
    }
}
