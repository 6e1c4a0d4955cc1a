/*
 * Holds a map of values under data, plus public fields that record whether and when they were
 * loaded; canUpdate decides from those fields whether a reload is due.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GlobalPathResponse extends BaseYJBo {
    public Map<String, Object> data;
    public long updateTime;
    public int currentEvn;
    public boolean isLoadSuccess;

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * True when isLoadSuccess is false, or when at least the given number of seconds has passed
     * since updateTime, which is read as epoch milliseconds. With updateTime 5000 ms ago,
     * canUpdate(3) is true and canUpdate(10) is false.
     */
    public boolean canUpdate(long seconds) {
        return !isLoadSuccess || (System.currentTimeMillis() - updateTime) >= TimeUnit.SECONDS.toMillis(seconds);
    }
}
