/*
 * An event carrying one int type, fixed at construction and read through getType.
 */
package com.obleto.prirarix.personalized.eventbusbo;

import java.io.Serializable;

public class SimilarEventBo implements Serializable {
    private int type;

    public SimilarEventBo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
