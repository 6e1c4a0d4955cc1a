/*
 * Holds one public int type set by its only constructor.
 */
package com.obleto.prirarix.personalized.eventbusbo;

/**
 * 关于红点的EventBus
 */
public class RedDotBo {

    public int type;

    public RedDotBo(int type) {
        this.type = type;
    }
}
