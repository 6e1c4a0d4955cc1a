/*
 * Holds one activity time slot: a start timestamp, a display date string, an alias, an id, a
 * count, a starting page number and a selected flag. All members are plain accessors with no logic
 * or checks.
 */
package com.prirarix.obleto.bo;

public class ActivityTimesInfo {
    /**
     * The startTime long and the dateTime string are stored separately, and nothing here keeps
     * them consistent when one of them changes.
     */
    private long startTime;
    private int activityCount;
    private String dateTime;
    private String alias;
    private int activityTimesId;
    private int startPageNo;
    /**
     * This is the only field with boolean accessors; isSelected and setSelected read and write it
     * directly, with no effect on any other field.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStartTime(long value) {
        this.startTime = value;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setActivityCount(int value) {
        this.activityCount = value;
    }

    public int getActivityCount() {
        return this.activityCount;
    }

    public void setDateTime(String value) {
        this.dateTime = value;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public void setAlias(String value) {
        this.alias = value;
    }

    public String getAlias() {
        return this.alias;
    }

    public void setActivityTimesId(int value) {
        this.activityTimesId = value;
    }

    public int getActivityTimesId() {
        return this.activityTimesId;
    }

    public void setStartPageNo(int value) {
        this.startPageNo = value;
    }

    public int getStartPageNo() {
        return this.startPageNo;
    }
}
