package com.obleto.foundlib.bo;

/**
 * One figure of the anchor's live statistics: its value and the words shown under it.
 */
public class LiveDataBo {

    private double value;
    private String desc;

    public double getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
