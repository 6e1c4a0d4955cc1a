/*
 * Describes the live event currently running, with its type, end time and name. nextEventBo points
 * to another LiveCurEventBo, so a chain of events can be followed one step at a time.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LiveCurEventBo extends BaseYJBo {
    /**
     * eventType is expected to hold one of these three codes. The setter does not reject other
     * values.
     */
    public static final int TYPE_INVITE = 1;

    public static final int TYPE_BOOST = 2;

    public static final int TYPE_RED_PACKAGE = 3;

    /**
     * These three fields are package-private, while nextEventBo is private.
     */
    int eventType;

    long endTime;

    String eventName;

    /**
     * The chain ends when nextEventBo is null. Nothing here prevents a loop if an event is set as
     * its own successor.
     */
    private LiveCurEventBo nextEventBo;

    public long getEndTime() {
        return endTime;
    }

    public String getEventName() {
        return eventName;
    }

    public int getEventType() {
        return eventType;
    }

    public LiveCurEventBo getNextEventBo() {
        return nextEventBo;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setNextEventBo(LiveCurEventBo nextEventBo) {
        this.nextEventBo = nextEventBo;
    }
}
