package com.obleto.record.event;

/**
 * Posted by the count-down panel: record until the take reaches this length.
 */
public class CountDownRecordEvent {

    private final int duration;

    public CountDownRecordEvent(int duration) {
        this.duration = duration;
    }

    /** Milliseconds. */
    public int getDuration() {
        return duration;
    }
}
