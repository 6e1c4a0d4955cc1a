/*
 * Holds one collected info value and whether track copies it into every event's parameters.
 */
package com.dalnevel.android.tracking.sdk;

class InfoElement {
    private String value;
    private boolean shared;

    InfoElement(String value, boolean shared) {
        this.value = value;
        this.shared = shared;
    }

    boolean isShared() {
        return shared;
    }

    public String getValue() {
        return value;
    }
}
