package com.prirarix.yunjicore.view.notify;

/**
 * The host screen's lifecycle event at which a still pending message is dropped.
 */
public enum NotifyLifeCycle {
    ON_START, ON_RESUME, ON_PAUSE, ON_STOP
}
