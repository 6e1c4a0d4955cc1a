/*
 * Wraps one boolean set by the constructor. The field is package-private, so same-package code can
 * also change it directly.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class EventbusColorBlackBo {

    boolean isBlack;

    public EventbusColorBlackBo(boolean isBlack) {
        this.isBlack = isBlack;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }
}
