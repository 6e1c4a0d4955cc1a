/*
 * Carries a private-message listing: a DataBean with an int flag and a list of
 * UserPrivateMessageBo records. Each record describes one message with its sender, receiver, read
 * status and times, plus shop and member display details. Every member is a private field behind a
 * plain getter and setter with no checks, and the only logic is toString on a message record. The
 * nested types are static, so each can be built on its own.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class MessageBo extends BaseYJBo {

    /**
     * Null until setData is called, so getData may return null.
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
         * A plain int that starts at 0; its meaning is not interpreted anywhere here.
         */
        private int flag;
        /**
         * Stored and returned by reference without copying; null until set.
         */
        private List<UserPrivateMessageBo> userPrivateMessageBos;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public List<UserPrivateMessageBo> getUserPrivateMessageBos() {
            return userPrivateMessageBos;
        }

        public void setUserPrivateMessageBos(List<UserPrivateMessageBo> userPrivateMessageBos) {
            this.userPrivateMessageBos = userPrivateMessageBos;
        }

        public static class UserPrivateMessageBo {

            /**
             * createTime and modifyTime are longs passed through unchanged; nothing checks that
             * modifyTime is not earlier than createTime.
             */
            private long createTime;
            private int id;
            private String messageContent;
            private long modifyTime;
            /**
             * An int taken as given; no set of allowed values is enforced.
             */
            private int readStatus;
            /**
             * receiverId, relatedId and senderId are plain int ids; a 0 here cannot be told apart
             * from an id that was never set.
             */
            private int receiverId;
            private int relatedId;
            private int senderId;
            /**
             * The shop and vip name and portrait fields are stored with the message itself;
             * nothing here ties them to senderId, receiverId or vipConsumerId.
             */
            private String shopName;
            private String shopPortrait;
            private int vipConsumerId;
            private String vipDisplayName;
            private String vipPortrait;

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMessageContent() {
                return messageContent;
            }

            public void setMessageContent(String messageContent) {
                this.messageContent = messageContent;
            }

            public long getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(long modifyTime) {
                this.modifyTime = modifyTime;
            }

            public int getReadStatus() {
                return readStatus;
            }

            public void setReadStatus(int readStatus) {
                this.readStatus = readStatus;
            }

            public int getReceiverId() {
                return receiverId;
            }

            public void setReceiverId(int receiverId) {
                this.receiverId = receiverId;
            }

            public int getRelatedId() {
                return relatedId;
            }

            public void setRelatedId(int relatedId) {
                this.relatedId = relatedId;
            }

            public int getSenderId() {
                return senderId;
            }

            public void setSenderId(int senderId) {
                this.senderId = senderId;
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

            public String getVipDisplayName() {
                return vipDisplayName;
            }

            public void setVipDisplayName(String vipDisplayName) {
                this.vipDisplayName = vipDisplayName;
            }

            public String getVipPortrait() {
                return vipPortrait;
            }

            public void setVipPortrait(String vipPortrait) {
                this.vipPortrait = vipPortrait;
            }

            /**
             * Builds a debug string from the id, the two times, readStatus and the three party
             * ids, with messageContent in single quotes. shopName, shopPortrait, vipConsumerId,
             * vipDisplayName and vipPortrait are left out, so they never appear in this output. A
             * null messageContent prints as 'null'.
             */
            @Override
            public String toString() {
                return "UserPrivateMessageBo{" +
                        "createTime=" + createTime +
                        ", id=" + id +
                        ", messageContent='" + messageContent + '\'' +
                        ", modifyTime=" + modifyTime +
                        ", readStatus=" + readStatus +
                        ", receiverId=" + receiverId +
                        ", relatedId=" + relatedId +
                        ", senderId=" + senderId +
                        '}';
            }
        }
    }
}
