package com.prirarix.obleto.bo;

import java.io.Serializable;

/**
 * A region read from the address asset by FileUtils; lists of them go through Intents.
 */
public class AreaEntity implements Serializable {
    private String name;
    private String postcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }
}
