/*
 * Maps event kinds to the type codes "1", "2" and "7", which toString returns for the event_type
 * field.
 */
package com.prirarix.obleto.report;

public enum ReportEventType {
    LOAD_EVENT("1"),
    CLICK_EVENT("2"),
    AROUSE_EVENT("7");

    private String type;

    ReportEventType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return this.type;
    }
}
