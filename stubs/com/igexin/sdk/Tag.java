// Stand-in for the Getui push SDK's Tag (a push service, not served by Maven Central): one tag a device is grouped by.
package com.igexin.sdk;

public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
