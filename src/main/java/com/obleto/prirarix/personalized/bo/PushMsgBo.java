/*
 * Serializable message record with string title, content, type and business id, a long message
 * time, and a nested Bodys object holding further details. Every member is reached through plain
 * getters and setters that store and return values unchanged, with no parsing or checks. The fixed
 * serialVersionUID ties Java serialization compatibility to this declared value rather than to the
 * class shape.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class PushMsgBo implements Serializable {

    /**
     * Changing this value makes instances serialized under the old one fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1037171242865228654L;

    /**
     * A String here, while Bodys.bizId is an int; the two are set independently and nothing keeps
     * them equal.
     */
    private String bizId;
    private Bodys body ; //body
    private String content; //内容
    /**
     * Stored as a raw long; this class enforces no unit, and it reads as 0 until set.
     */
    private long msgTime; //消息时间
    private String msgType; //类型
    private String title; //标题

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public Bodys getBody() {
        return body;
    }

    public String getContent() {
        return content;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setBody(Bodys body) {
        this.body = body;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Start and end times are kept as strings and ids as ints, with no parsing; openType and
     * openValue are stored as given, and no check ties one to the other. Being static, it can be
     * built without an outer PushMsgBo.
     */
    public static class Bodys {
        private int bizId;
        private String endTime;
        private String itemName;
        private int limitActivityId;
        private int messageId;
        private int openType;
        private String openValue;
        private String startTime;

        public int getBizId() {
            return bizId;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getItemName() {
            return itemName;
        }

        public int getLimitActivityId() {
            return limitActivityId;
        }

        public int getMessageId() {
            return messageId;
        }

        public int getOpenType() {
            return openType;
        }

        public String getOpenValue() {
            return openValue;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setBizId(int bizId) {
            this.bizId = bizId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setLimitActivityId(int limitActivityId) {
            this.limitActivityId = limitActivityId;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public void setOpenType(int openType) {
            this.openType = openType;
        }

        public void setOpenValue(String openValue) {
            this.openValue = openValue;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
