/*
 * An event carrying one int type, fixed at construction and read back through getType.
 */
package com.obleto.prirarix.personalized.eventbusbo;

import java.io.Serializable;

public class LiveOperateEventBo implements Serializable {
    private int type;

    public LiveOperateEventBo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
