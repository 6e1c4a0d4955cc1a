package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class FoundConfigBo implements Serializable {
    private String data;

    public FoundConfigBo() {
    }

    public String getData() {
        return data;
    }
}
