package com.obleto.prirarix.personalized.eventbusbo;

import java.io.Serializable;

public class RefreshDataBo implements Serializable {

    public RefreshDataBo() {
    }
}
