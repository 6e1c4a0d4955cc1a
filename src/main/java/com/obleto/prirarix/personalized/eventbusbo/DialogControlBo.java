/*
 * Carries one public flag telling a receiver whether to show the dialog.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class DialogControlBo {
    public boolean isShow;

    public DialogControlBo(boolean isShow) {
        this.isShow = isShow;
    }
}
