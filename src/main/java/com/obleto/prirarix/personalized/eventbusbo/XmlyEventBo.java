package com.obleto.prirarix.personalized.eventbusbo;

import java.io.Serializable;

public class XmlyEventBo implements Serializable {
    private final boolean playing;

    public XmlyEventBo(boolean playing) {
        this.playing = playing;
    }
}
