/*
 * Holds one public boolean flag, also readable through getFlag.
 */
package com.obleto.prirarix.order.activity.aftersale.item;

public class AfterComKeyEventBo {
    public boolean flag;

    public boolean getFlag() {
        return flag;
    }
}
