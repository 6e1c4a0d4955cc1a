package com.prirarix.obleto.bo;

/**
 * A message of the helper and activity boxes. It counts as read until setReadStatue(false).
 */
public class NewMessageInfo extends BaseObject {
    private int messageId;
    private int messageType;
    private int messageExit;
    private int objectId;
    private long createTime;
    private String messageDesc;
    private String itemName;
    private boolean isReadStatue = true;

    public int getMessageId() {
        return messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getMessageExit() {
        return messageExit;
    }

    public int getObjectId() {
        return objectId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getMessageDesc() {
        return messageDesc;
    }

    public String getItemName() {
        return itemName;
    }

    public boolean isReadStatue() {
        return isReadStatue;
    }

    public void setReadStatue(boolean isReadStatue) {
        this.isReadStatue = isReadStatue;
    }
}
