/*
 * Reports a load-complete flag and an int version marker, both fixed at construction.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class H5PayDoneStatus {
    private boolean isViewLoadComplete;
    private int     isNewVersion;

    /**
     * Returns an int despite the is prefix; the one-argument constructor leaves it 0.
     */
    public int isNewVersion() {
        return isNewVersion;
    }

    public boolean isViewLoadComplete() {
        return isViewLoadComplete;
    }

    public H5PayDoneStatus(boolean isViewLoadComplete) {
        this.isViewLoadComplete = isViewLoadComplete;
    }
    public H5PayDoneStatus( boolean isViewLoadComplete,   int isNewVersion) {
        this.isViewLoadComplete = isViewLoadComplete;
        this.isNewVersion = isNewVersion;
    }
}
