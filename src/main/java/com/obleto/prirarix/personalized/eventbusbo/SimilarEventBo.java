package com.obleto.prirarix.personalized.eventbusbo;

import java.io.Serializable;

public class SimilarEventBo implements Serializable {
    private int type;

    public SimilarEventBo() {
    }

    public int getType() {
        return type;
    }
}
