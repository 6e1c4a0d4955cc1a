/*
 * Parsed response for the activity date list request, with accessors that tolerate a missing
 * payload by returning an empty list or zero.
 */
package com.obleto.prirarix.personalized.redrain.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RedRainConfig extends BaseYJBo {
    public ConfigBo data;

    public List<Long> getDateList() {
        if (data != null && data.dateList != null) {
            // Sorts in place and returns the payload's own list, now in ascending order.
            Collections.sort(data.dateList);
            return data.dateList;
        }
        return new ArrayList<>();
    }

    public long getCurrentTime() {
        return data != null ? data.currentTime : 0;
    }

    public int getIntervalTime() {
        return data != null ? data.intervalTime : 0;
    }

    public static class ConfigBo {
        public List<Long> dateList;
        public long currentTime;
        public int intervalTime;
    }
}
