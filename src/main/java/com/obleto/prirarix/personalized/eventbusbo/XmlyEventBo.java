package com.obleto.prirarix.personalized.eventbusbo;

import java.io.Serializable;

public class XmlyEventBo implements Serializable {

    public XmlyEventBo() {
    }
}
