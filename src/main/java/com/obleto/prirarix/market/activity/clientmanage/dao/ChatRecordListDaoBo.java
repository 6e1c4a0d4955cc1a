/*
 * ORMLite table definition for CHAT_RECORD. Each row is one conversation summary keyed by VIP
 * consumer id. A row holds a message's id, content, creation time and read status, the receiver's
 * nickname and head URL, and the shop, sender and receiver ids. Every field is a boxed type, so
 * any column can hold null. ChatRecordListDAO fills rows through the setters in saveMessage and
 * reads them back through the getters in getChatRecords.
 */
package com.obleto.prirarix.market.activity.clientmanage.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

/**
 * The table name comes from the constant so the annotation and any code using TABLE_NAME share one
 * string.
 */
@DatabaseTable(tableName = ChatRecordListDaoBo.TABLE_NAME)
public class ChatRecordListDaoBo extends DBBaseYJVO {
    public static final String TABLE_NAME = "CHAT_RECORD";

    /**
     * MESSAGE_ID is the only column given a constant. The DAO uses CREATE_TIME and SHOP_ID as
     * literal strings, and these must match the annotations in this class.
     */
    public static final String COLUMN_MESSAGE_ID = "MESSAGE_ID";

    /**
     * 主键
     */
    @DatabaseField(columnName = "VIPCONSUMER_ID",id = true)
    private Integer  vipConsumerId;

    /**
     * 消息id
     */
    @DatabaseField(columnName = COLUMN_MESSAGE_ID)
    private Integer messageId;


    /**
     * 微信用户名
     */
    @DatabaseField(columnName = "RECEIVER_NICKNAME")
    private String receiverNickName;


    /**
     * 微信头像
     */
    @DatabaseField(columnName = "RECEIVER_HEADURL")
    private String receiverHeadUrl;


    /**
     * 消息内容
     */
    @DatabaseField(columnName = "MESSAGE_CONTENT")
    private String messageContent;

    /**
     *店主Id
     */
    @DatabaseField(columnName = "SHOP_ID")
    private Integer shopId;

    /**
     *消息发送方id
     */
    @DatabaseField(columnName = "SENDER_ID")
    private Integer senderId;

    /**
     *消息接受方id
     */
    @DatabaseField(columnName = "RECEIVER_ID")
    private Integer receiverId;



    /**
     * 是否已读
     */
    @DatabaseField(columnName = "READ_STATUS")
    private Integer  readStatus;

    /**
     * 消息创建时间
     */
    @DatabaseField(columnName = "CREATE_TIME")
    private Long createTime;


    /**
     * queryChatRecords sorts on this column in descending order, so larger values appear first in
     * the list.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public Integer getMessageId() {
        return messageId;
    }

    /**
     * saveMessage always stores 1 here, so rows written through it are already marked read.
     */
    public Integer getReadStatus() {
        return readStatus;
    }

    public String getReceiverHeadUrl() {
        return receiverHeadUrl;
    }

    public Integer getReceiverId() {
        return receiverId;
    }

    public String getReceiverNickName() {
        return receiverNickName;
    }

    public Integer getSenderId() {
        return senderId;
    }

    /**
     * queryChatRecords compares this with the logged-in shop id, so rows with any other value are
     * never returned.
     */
    public Integer getShopId() {
        return shopId;
    }

    /**
     * This is the primary key. A row saved with an id that already exists targets that existing
     * row.
     */
    public Integer getVipConsumerId() {
        return vipConsumerId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    /**
     * The message id is stored as a plain column. It is not the key, so several rows may hold the
     * same message id.
     */
    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public void setReceiverHeadUrl(String receiverHeadUrl) {
        this.receiverHeadUrl = receiverHeadUrl;
    }

    public void setReceiverId(Integer receiverId) {
        this.receiverId = receiverId;
    }

    public void setReceiverNickName(String receiverNickName) {
        this.receiverNickName = receiverNickName;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    /**
     * saveMessage sets this from the current login rather than from the message being saved.
     */
    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    /**
     * Setting this decides which row a save targets, since vipConsumerId is the id column.
     */
    public void setVipConsumerId(Integer vipConsumerId) {
        this.vipConsumerId = vipConsumerId;
    }
}
