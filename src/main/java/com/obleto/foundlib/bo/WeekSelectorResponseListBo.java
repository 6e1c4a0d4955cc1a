package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The weeks the talent list can be shown for, newest first.
 */
public class WeekSelectorResponseListBo extends BaseYJBo {
    private List<WeekSelectorResponse> data;

    public List<WeekSelectorResponse> getData() {
        return data;
    }

    /**
     * One week: its first and last day (ms) and the cycle number the list is asked for.
     */
    public static class WeekSelectorResponse {
        private long startDay;
        private long endDay;
        private int cycle;

        public long getStartDay() {
            return startDay;
        }

        public long getEndDay() {
            return endDay;
        }

        public int getCycle() {
            return cycle;
        }
    }
}
