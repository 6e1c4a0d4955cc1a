/*
 * A group entry with an int display and its displayName text, both read-only; they default to 0
 * and null.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class CustomerServiceGroupBo implements Serializable {
    private int display;
    private String displayName;

    public CustomerServiceGroupBo() {
    }

    public int getDisplay() {
        return display;
    }

    public String getDisplayName() {
        return displayName;
    }
}
