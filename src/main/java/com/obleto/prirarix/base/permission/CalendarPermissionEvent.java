/*
 * Event object carrying one flag for whether calendar permission was granted.
 */
package com.obleto.prirarix.base.permission;

public class CalendarPermissionEvent {
    public boolean granted;

    public CalendarPermissionEvent(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
