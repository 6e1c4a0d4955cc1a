package com.obleto.prirarix.personalized.eventbusbo;

import java.io.Serializable;

public class LiveOperateEventBo implements Serializable {
    private int type;

    public LiveOperateEventBo() {
    }

    public int getType() {
        return type;
    }
}
