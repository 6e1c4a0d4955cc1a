package com.prirarix.obleto.eventbusbo;

/**
 * Posted on the RxBus when the app comes to the foreground or goes to the background.
 */
public class AppLifecycleStatusEvent {
    public final boolean mIsForeground;

    public AppLifecycleStatusEvent(boolean isForeground) {
        this.mIsForeground = isForeground;
    }
}
