/*
 * An event holding one final int type set in its only constructor.
 */
package com.obleto.prirarix.personalized.eventbusbo;

import java.io.Serializable;

public class RefreshDataBo implements Serializable {
    private final int type;

    public RefreshDataBo(int type) {
        this.type = type;
    }
}
