/*
 * Wraps one close flag set at construction, readable through isClose and not changeable afterward.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class PayChoiceEventBo {

    private boolean mIsClose;

    public PayChoiceEventBo(boolean isClose) {
        this.mIsClose = isClose;
    }

    public boolean isClose() {
        return mIsClose;
    }
}
