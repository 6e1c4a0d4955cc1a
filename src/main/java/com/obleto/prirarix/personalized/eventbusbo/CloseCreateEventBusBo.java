/*
 * Wraps one boolean that the constructor sets and that the getter and setter can read or replace
 * later.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class CloseCreateEventBusBo {

    private boolean isCloseCreate;

    public boolean isCloseCreate() {
        return isCloseCreate;
    }

    public void setCloseCreate(boolean closeCreate) {
        isCloseCreate = closeCreate;
    }

    public CloseCreateEventBusBo(boolean isCloseCreate) {
        this.isCloseCreate = isCloseCreate;
    }
}
