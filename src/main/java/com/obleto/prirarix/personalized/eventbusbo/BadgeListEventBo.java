/*
 * Holds a refresh flag and an optional badge type, set by the constructors and read through
 * getters.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class BadgeListEventBo {
    int badgeType;
    boolean onRefresh = false;

    /**
     * With this constructor badgeType keeps its default of 0.
     */
    public BadgeListEventBo(boolean onRefresh) {
        this.onRefresh = onRefresh;
    }

    public BadgeListEventBo(boolean onRefresh, int msgType) {
        this.onRefresh = onRefresh;
        this.badgeType = msgType;
    }

    public int getBadgeType() {
        return badgeType;
    }

    public boolean isOnRefresh() {
        return onRefresh;
    }
}
