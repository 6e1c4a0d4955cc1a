/*
 * Holds one sent message in a nested DataBean: its content, creation time and id, the shop's name
 * and portrait, and the VIP consumer's id, name, nickname and portrait. getData() returns null
 * until setData is called. The DataBean fields are plain getter and setter pairs that accept any
 * value, so strings may be null and numbers default to 0.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class SendMessageBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String messageContent;
        /**
         * Creation time is a long, and this class does not state its unit, so confirm it before
         * turning it into a date.
         */
        private long messageCreateTime;
        /**
         * Both ids here are int, so an id above Integer.MAX_VALUE (2,147,483,647) cannot be held.
         */
        private int messageId;
        /**
         * Shop fields and VIP fields sit side by side; nothing links a shop to a consumer except
         * that they share one DataBean.
         */
        private String shopName;
        private String shopPortrait;
        private int vipConsumerId;
        private String vipName;
        private String vipNickName;
        private String vipPortrait;

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public long getMessageCreateTime() {
            return messageCreateTime;
        }

        public void setMessageCreateTime(long messageCreateTime) {
            this.messageCreateTime = messageCreateTime;
        }

        public int getMessageId() {
            return messageId;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopPortrait() {
            return shopPortrait;
        }

        public void setShopPortrait(String shopPortrait) {
            this.shopPortrait = shopPortrait;
        }

        public int getVipConsumerId() {
            return vipConsumerId;
        }

        public void setVipConsumerId(int vipConsumerId) {
            this.vipConsumerId = vipConsumerId;
        }

        public String getVipName() {
            return vipName;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public String getVipNickName() {
            return vipNickName;
        }

        public void setVipNickName(String vipNickName) {
            this.vipNickName = vipNickName;
        }

        public String getVipPortrait() {
            return vipPortrait;
        }

        public void setVipPortrait(String vipPortrait) {
            this.vipPortrait = vipPortrait;
        }
    }
}
