package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class SalesOfPackageBo implements Serializable {

    public SalesOfPackageBo() {
    }
}
