package com.prirarix.obleto.activity.couponticket;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the shop's coupons (unused or expired) with the count of all of them.
 */
public class TicketInfo {
    private int totalCount;
    private List<DataBean> data;

    public int getTotalCount() {
        return totalCount;
    }

    /** Never null: with no coupons an empty list. */
    public List<DataBean> getData() {
        return data == null ? new ArrayList<DataBean>() : data;
    }

    /**
     * One coupon: its value, the order value it needs, when it holds, where it applies
     * (useScope 0 is the whole shop) and its status (1 used, 3 expired, 4 invalid).
     */
    public static class DataBean {
        private double value;
        private double useValue;
        private long startTime;
        private long endTime;
        private String showName;
        private int useScope;
        private String scopeName;
        private int status;

        public double getValue() {
            return value;
        }

        public double getUseValue() {
            return useValue;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getShowName() {
            return showName;
        }

        public int getUseScope() {
            return useScope;
        }

        public String getScopeName() {
            return scopeName;
        }

        public int getStatus() {
            return status;
        }
    }
}
