/*
 * Mutable holder pairing a suspension flag with a time axis id, read and written through setters
 * and getters.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class SuspensionEventBo {

    /**
     * Stays false until setSuspension is called.
     */
    private boolean suspension;
    private int timeAxisId;
    public boolean isSuspension() {
        return suspension;
    }
    public void setSuspension(boolean suspension) {
        this.suspension = suspension;
    }
    public int getTimeAxisId() {
        return timeAxisId;
    }
    public void setTimeAxisId(int timeAxisId) {
        this.timeAxisId = timeAxisId;
    }
}
