/*
 * An event filled through setters with a newMsg flag, an int flag, a long sendTime and a
 * messageNum.
 */
package com.obleto.prirarix.personalized.eventbusbo;

import java.io.Serializable;

public class EventBusMesBo implements Serializable {
    private boolean newMsg;
    /**
     * An int that reads 0 until set; this class gives no meaning to its values.
     */
    private int flag;
    /**
     * A long, so values beyond the int range fit.
     */
    private long sendTime;
    private int messageNum;

    public EventBusMesBo() {
    }

    public boolean isNewMsg() {
        return newMsg;
    }

    public void setNewMsg(boolean newMsg) {
        this.newMsg = newMsg;
    }

    public int getFlag() {
        return flag;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }
}
