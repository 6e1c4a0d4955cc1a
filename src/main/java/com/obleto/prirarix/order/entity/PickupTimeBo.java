package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The days a courier can come to pick up a return, each with its time slots.
 */
public class PickupTimeBo extends BaseYJBo {
    private List<PickupTimeData> data;

    public List<PickupTimeData> getData() {
        return data;
    }

    public static class PickupTimeData {
        /**
         * A name for the day such as today or tomorrow, shown beside date.
         */
        private String title;
        private String date;
        private List<TimeData> timeList;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public List<TimeData> getTimeList() {
            return timeList;
        }
    }

    public static class TimeData {
        private String startTime;
        private String endTime;
        private String startDateTime;
        private String endDateTime;
        private boolean selectable;
        /**
         * Why a slot cannot be picked; shown only when it is not selectable.
         */
        private String selectDisableTip;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartDateTime() {
            return startDateTime;
        }

        public String getEndDateTime() {
            return endDateTime;
        }

        public boolean isSelectable() {
            return selectable;
        }

        public String getSelectDisableTip() {
            return selectDisableTip;
        }
    }
}
