package com.prirarix.obleto.eventbusbo;

/**
 * Tells the home screen that a queue of the main screen (its popups) has moved on.
 */
public class QueueMsgBo {
    public final int type;
    public final int state;

    public QueueMsgBo(int type, int state) {
        this.type = type;
        this.state = state;
    }
}
