/*
 * Pairs a message type with its bubble count, both plain ints starting at 0; nothing limits the
 * count to a range or rejects negative values.
 */
package com.obleto.foundlib.bo;

public class FoundMessageNumDataBean {

    private int bubbleNumber;
    private int messageType;

    public int getBubbleNumber() {
        return bubbleNumber;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setBubbleNumber(int bubbleNumber) {
        this.bubbleNumber = bubbleNumber;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
