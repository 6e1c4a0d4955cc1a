/*
 * Records one action against a discover item: which item it was, the action type code, the acting
 * user and when it happened.
 */
package com.prirarix.obleto.bo;

import java.util.Date;

public class DiscoverLog {

    private int discoverId;
    private int actionType;
    private int actionUserId;
    /**
     * Date is mutable, and both accessors pass the same reference, so changing the returned Date
     * also changes this log's time.
     */
    private Date logTime;

    public int getDiscoverId() {
        return discoverId;
    }

    public void setDiscoverId(int discoverId) {
        this.discoverId = discoverId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getActionUserId() {
        return actionUserId;
    }

    public void setActionUserId(int actionUserId) {
        this.actionUserId = actionUserId;
    }

    public Date getLogTime() {
        return logTime;
    }

    public void setLogTime(Date logTime) {
        this.logTime = logTime;
    }

}
