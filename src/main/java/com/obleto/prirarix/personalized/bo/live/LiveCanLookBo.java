/*
 * Serializable visibility record that holds a visible value string, a numeric visible status and a
 * can-look flag that is set separately.
 */
package com.obleto.prirarix.personalized.bo.live;

import java.io.Serializable;

public class LiveCanLookBo implements Serializable {
    private String visibleValue;
    private int visibleStatus;
    /**
     * The constructor does not set this flag, so it stays false until setCanLook is called.
     */
    private boolean isCanLook;

    public int getVisibleStatus() {
        return visibleStatus;
    }

    public String getVisibleValue() {
        return visibleValue;
    }

    public boolean isCanLook() {
        return isCanLook;
    }

    /**
     * Takes only the value and the status; the can-look flag must be set afterwards.
     */
    public LiveCanLookBo(String visibleValue, int visibleStatus) {
        this.visibleValue = visibleValue;
        this.visibleStatus = visibleStatus;
    }

    public void setVisibleStatus(int visibleStatus) {
        this.visibleStatus = visibleStatus;
    }

    public void setVisibleValue(String visibleValue) {
        this.visibleValue = visibleValue;
    }

    public void setCanLook(boolean isCanLook) {
        this.isCanLook = isCanLook;
    }
}
