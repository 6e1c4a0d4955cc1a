/*
 * Holds the fields of one reminder that TryoutsRemindCalendarUtil turns into a system calendar
 * event.
 */
package com.obleto.prirarix.market.db;

/**
 * describe  用于存储提醒信息
 */

public class TryoutsRemindBo {
    /**
     * Start time in milliseconds, kept as text; TryoutsRemindCalendarUtil writes it to DTSTART and
     * also parses it as a long to derive the end time.
     */
    public String startTime;
    /**
     * Becomes the event title.
     */
    public String title;
    public String location;
    public String remark;
    /**
     * Becomes the event description, and is also the toast text when no calendar can be found.
     */
    public String description;
    public String remindType;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
    public String getStartTime() {
        return startTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
