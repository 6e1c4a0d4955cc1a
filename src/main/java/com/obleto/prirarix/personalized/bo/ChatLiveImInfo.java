/*
 * Describes one chat exchange between a sender and a receiver: a chat status and stream, each
 * side's id, stream, avatar and nickname, and a timestamp. Every member is a plain getter or
 * setter that stores and returns values unchanged, with no checks. It implements Serializable, and
 * because all fields are primitives or String, the whole object serializes with no further
 * requirements.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

/**
 * @module 消息推送bo
 */
public class ChatLiveImInfo implements Serializable {
    /**
     * Kept as a raw int; no status codes are defined or checked here, so any value passes through
     * unchanged.
     */
    private int chatStatus;
    private String chatStream;
    /**
     * The sender fields mirror these receiver fields one for one, so swapping roles means
     * exchanging four pairs: AccStream, ConsumerId, HeadUrl and NickName.
     */
    private String receiverAccStream;
    private int receiverConsumerId;
    private String receiverHeadUrl;
    private String receiverNickName;
    private String senderAccStream;
    private int senderConsumerId;
    private String senderHeadUrl;
    private String senderNickName;
    /**
     * Stored as a long, so values beyond int range, such as millisecond epoch times, fit; this
     * class does not fix the unit.
     */
    private long timestamp;

    public int getChatStatus() {
        return this.chatStatus;
    }

    public String getChatStream() {
        return this.chatStream;
    }

    public String getReceiverAccStream() {
        return this.receiverAccStream;
    }

    public int getReceiverConsumerId() {
        return this.receiverConsumerId;
    }

    public String getReceiverHeadUrl() {
        return this.receiverHeadUrl;
    }

    public String getReceiverNickName() {
        return this.receiverNickName;
    }

    public String getSenderAccStream() {
        return this.senderAccStream;
    }

    public int getSenderConsumerId() {
        return this.senderConsumerId;
    }

    public String getSenderHeadUrl() {
        return this.senderHeadUrl;
    }

    public String getSenderNickName() {
        return this.senderNickName;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setChatStatus(int chatStatus) {
        this.chatStatus = chatStatus;
    }

    public void setChatStream(String chatStream) {
        this.chatStream = chatStream;
    }

    public void setReceiverAccStream(String receiverAccStream) {
        this.receiverAccStream = receiverAccStream;
    }

    public void setReceiverConsumerId(int receiverConsumerId) {
        this.receiverConsumerId = receiverConsumerId;
    }

    public void setReceiverHeadUrl(String receiverHeadUrl) {
        this.receiverHeadUrl = receiverHeadUrl;
    }

    public void setReceiverNickName(String receiverNickName) {
        this.receiverNickName = receiverNickName;
    }

    public void setSenderAccStream(String senderAccStream) {
        this.senderAccStream = senderAccStream;
    }

    public void setSenderConsumerId(int senderConsumerId) {
        this.senderConsumerId = senderConsumerId;
    }

    public void setSenderHeadUrl(String senderHeadUrl) {
        this.senderHeadUrl = senderHeadUrl;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
