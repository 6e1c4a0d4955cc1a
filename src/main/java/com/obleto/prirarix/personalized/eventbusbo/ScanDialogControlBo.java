/*
 * Holds one public show flag set by the constructor.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class ScanDialogControlBo {

    public boolean isShow;

    public ScanDialogControlBo(boolean isShow) {
        this.isShow = isShow;
    }
}
