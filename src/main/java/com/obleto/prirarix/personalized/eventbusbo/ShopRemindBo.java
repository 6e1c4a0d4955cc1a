/*
 * All eight values are strings with getters and setters, so an instance is built field by field.
 * Being Serializable, it can then be carried whole.
 */
package com.obleto.prirarix.personalized.eventbusbo;

import java.io.Serializable;

/**
 * A sale reminder written to the calendar: the event's id, title, content and start time, the
 * item and activity it belongs to, and the toast shown once it is set.
 */
public class ShopRemindBo implements Serializable {
    /**
     * The reminder's own id as a string, kept apart from itemId, activityId and jointId.
     */
    private String id;
    private String title;
    private String content;
    /**
     * A string, not a number, so parsing the time, and handling a parse failure, falls to whoever
     * reads it.
     */
    private String time;
    private String itemId;
    private String activityId;
    /**
     * A third id kept beside itemId and activityId; this class neither joins nor checks any of
     * them.
     */
    private String jointId;
    /**
     * Stays null until setRemindStr runs, so readers must handle null before showing it.
     */
    private String remindStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getJointId() {
        return jointId;
    }

    public void setJointId(String jointId) {
        this.jointId = jointId;
    }

    public String getRemindStr() {
        return remindStr;
    }

    public void setRemindStr(String remindStr) {
        this.remindStr = remindStr;
    }
}
