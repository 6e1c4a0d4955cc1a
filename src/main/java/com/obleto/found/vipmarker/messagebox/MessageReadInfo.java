package com.obleto.found.vipmarker.messagebox;

/**
 * Newest read message id of each VIP message type, kept by MessageModel as Gson JSON under one
 * preference key. Gson matches fields by name, so renaming a field loses its stored value.
 */
public class MessageReadInfo {
    // type 0
    private int orderMsgId;
    // type 1
    private int matchMsgId;
    // type 2
    private int awardMsgId;
    // type 3
    private int logisticsMsgId;
    // type 5
    private int inviteMsgId;
    // type 8, saved when the award list closes
    private int storeOrderMsgId;
    // type 9
    private int yjbMsgId;

    public void setOrderMsgId(int orderMsgId) {
        this.orderMsgId = orderMsgId;
    }

    public void setMatchMsgId(int matchMsgId) {
        this.matchMsgId = matchMsgId;
    }

    public void setAwardMsgId(int awardMsgId) {
        this.awardMsgId = awardMsgId;
    }

    public void setLogisticsMsgId(int logisticsMsgId) {
        this.logisticsMsgId = logisticsMsgId;
    }

    public void setInviteMsgId(int inviteMsgId) {
        this.inviteMsgId = inviteMsgId;
    }

    public void setStoreOrderMsgId(int storeOrderMsgId) {
        this.storeOrderMsgId = storeOrderMsgId;
    }

    public void setYjbMsgId(int yjbMsgId) {
        this.yjbMsgId = yjbMsgId;
    }

    /**
     * The last award message read: the award list saves its newest id as type 8 when it closes.
     */
    public int getLastReadId() {
        return storeOrderMsgId;
    }
}
