/*
 * Read-only holder of a fans price: a value, a name, a description of where it applies, and a
 * start and end time. All of them stay strings, and nothing here parses them.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class LiveFansPriceBo implements Serializable {
    private String value;
    private String name;
    private String useScopeDesc;
    private String startTime;
    private String endTime;

    public LiveFansPriceBo() {
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getUseScopeDesc() {
        return useScopeDesc;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
