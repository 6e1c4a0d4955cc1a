package com.obleto.foundlib.bo;

/**
 * One material and its author, sent as JSON to ask whether the user follows that author.
 */
public class UserTextFocusBo {
    private int recId;
    private int consumerId;

    public int getRecId() {
        return recId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }
}
