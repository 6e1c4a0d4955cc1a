/*
 * Carries one activity-times id, set in the constructor and replaceable through the setter, as an
 * event payload.
 */
package com.obleto.prirarix.item.model.eventbus;

public class JumpSaleEvent {
    private int activityTimesId;

    public JumpSaleEvent(int activityTimesId) {
        this.activityTimesId = activityTimesId;
    }

    public int getActivityTimesId() {
        return activityTimesId;
    }

    public void setActivityTimesId(int activityTimesId) {
        this.activityTimesId = activityTimesId;
    }
}
