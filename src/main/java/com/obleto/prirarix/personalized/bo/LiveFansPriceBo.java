package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class LiveFansPriceBo implements Serializable {
    private ValueBean value;
    private String name;
    private String useScopeDesc;
    private String startTime;
    private String endTime;

    public LiveFansPriceBo() {
    }

    public ValueBean getValue() {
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

    public static class ValueBean implements Serializable {

        public ValueBean() {
        }

        public int length() {
            return 0;
        }
    }
}
