package com.prirarix.obleto.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The sale sessions of the activity list: the server's time and the sessions in start order.
 */
public class ActivityTimesListRespose extends BaseObject {
    private long date;
    private List<ActivityTimesInfo> activityTimesList;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /** Never null: with no sessions an empty list. */
    public List<ActivityTimesInfo> getActivityTimesList() {
        return activityTimesList == null ? new ArrayList<ActivityTimesInfo>() : activityTimesList;
    }

    public void setActivityTimesList(List<ActivityTimesInfo> activityTimesList) {
        this.activityTimesList = activityTimesList;
    }
}
