/*
 * Models a message list page for several message kinds: a MessageInfo list and the largest message
 * id on the page. Some endpoints nest the page under data and others send it flat, so the class
 * holds a MessageBo of its own in data. The page fields may therefore be found either on this
 * object or on getData().
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 消息列表 (我的资产, 交易助手, 我的邀请, 中奖消息): a page of messages and the largest message id in it.
 * Some endpoints send the page at the top level, others inside data.
 */
public class MessageBo extends BaseYJBo {
    /**
     * Same type as the outer object. On a flat reply this is null and the fields below are filled;
     * on a nested reply it is the other way round.
     */
    private MessageBo data;
    private List<MessageInfo> messageList;
    /**
     * Largest messageId in messageList; for example, ids 7, 12 and 9 give 12. It is 0 when unset.
     */
    private int maxId;

    public MessageBo getData() {
        return data;
    }

    public List<MessageInfo> getMessageList() {
        return messageList;
    }

    public int getMaxId() {
        return maxId;
    }

    /**
     * One message. messageType and messageExit choose where a tap on it leads.
     */
    public static class MessageInfo {
        private int messageId;
        private String messageTitle;
        private String messageDesc;
        private int messageType;
        private int messageExit;
        private String linkValue;
        private String orderId;
        private long objectId;
        private String itemName;
        private String auditAddressValue;
        private long sceneId;
        private long sendDate;
        private long createTime;

        public int getMessageId() {
            return messageId;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getMessageDesc() {
            return messageDesc;
        }

        public int getMessageType() {
            return messageType;
        }

        public int getMessageExit() {
            return messageExit;
        }

        public String getLinkValue() {
            return linkValue;
        }

        public String getOrderId() {
            return orderId;
        }

        public long getObjectId() {
            return objectId;
        }

        public String getItemName() {
            return itemName;
        }

        public String getAuditAddressValue() {
            return auditAddressValue;
        }

        public long getSceneId() {
            return sceneId;
        }

        public long getSendDate() {
            return sendDate;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
