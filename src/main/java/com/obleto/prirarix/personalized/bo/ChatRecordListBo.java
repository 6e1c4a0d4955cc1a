/*
 * Holds a chat-list reply: data is a list of DataBean rows, one per chat. Each row has its sender,
 * receiver, shop and VIP consumer ids, a read status, a time, the message text and the receiver's
 * nick name and head image. The outer class has only getData, so the list is read here and never
 * built. DataBean bases equals and hashCode on vipConsumerId alone, which makes list and set
 * operations treat two rows of the same consumer as one.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

public class ChatRecordListBo extends BaseYJBo {
    /**
     * Null until filled; getData returns this same list object.
     */
    private List<DataBean> data;

    public ChatRecordListBo() {
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One chat in the list. ACT_Chat receives it as a Serializable extra. Two beans are equal
     * when they hold the same VIP consumer, so a chat from the server replaces the cached one of
     * the same person.
     */
    public static class DataBean implements Serializable {
        private int id;
        private int senderId;
        private int receiverId;
        private int shopId;
        private int vipConsumerId;
        private int readStatus;
        private long createTime;
        private String messageContent;
        private String receiverNickName;
        private String receiverHeadUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSenderId() {
            return senderId;
        }

        public void setSenderId(int senderId) {
            this.senderId = senderId;
        }

        public int getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(int receiverId) {
            this.receiverId = receiverId;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getVipConsumerId() {
            return vipConsumerId;
        }

        public void setVipConsumerId(int vipConsumerId) {
            this.vipConsumerId = vipConsumerId;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public String getReceiverNickName() {
            return receiverNickName;
        }

        public void setReceiverNickName(String receiverNickName) {
            this.receiverNickName = receiverNickName;
        }

        public String getReceiverHeadUrl() {
            return receiverHeadUrl;
        }

        public void setReceiverHeadUrl(String receiverHeadUrl) {
            this.receiverHeadUrl = receiverHeadUrl;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DataBean)) return false;
            // Only vipConsumerId is compared: beans with ids 5 and 9 but vipConsumerId 42 are
            // equal, so contains, indexOf and remove on a List match the first row of consumer 42.
            return vipConsumerId == ((DataBean) o).vipConsumerId;
        }

        @Override
        public int hashCode() {
            // Returns vipConsumerId itself, which keeps hashCode in step with equals: two rows of
            // consumer 42 both hash to 42 in a HashSet or HashMap.
            return vipConsumerId;
        }
    }
}
