/*
 * Response for the next-day preview, extending BaseYJBo: an upcoming item count and a list of
 * sessions. Each session has an id, alias, date text, start time, start page number, activity
 * count, and its own error code and message. Each session also keeps a boolean select flag beside
 * these fields. Both classes override toString to print their fields, and the outer class prints
 * its list through each session's toString.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 明日预告返回的bo
 */

public class TomorrowBo extends BaseYJBo{

    private int tomorrowTimesItemCount;//明日预告商品数量
    private List<ActivityTimesListBean> activityTimesList;//明日预告场次列表

    public int getTomorrowTimesItemCount() {
        return tomorrowTimesItemCount;
    }

    public void setTomorrowTimesItemCount(int tomorrowTimesItemCount) {
        this.tomorrowTimesItemCount = tomorrowTimesItemCount;
    }

    /**
     * Returns null if the list was never set; there is no empty-list fallback here.
     */
    public List<ActivityTimesListBean> getActivityTimesList() {
        return activityTimesList;
    }

    public void setActivityTimesList(List<ActivityTimesListBean> activityTimesList) {
        this.activityTimesList = activityTimesList;
    }


    @Override
    public String toString() {
        // A null list prints as null; otherwise each session prints through
        // ActivityTimesListBean.toString.
        return "TomorrowBo{" +
                "tomorrowTimesItemCount=" + tomorrowTimesItemCount +
                ", activityTimesList=" + activityTimesList +
                '}';
    }

    /**
     * One session entry; besides its data fields it holds the select flag, which callers change
     * through setSelect and read through isSelect.
     */
    public static class ActivityTimesListBean {
        private boolean select;//是否选中 通过滑动选中

        private int activityCount;
        private int activityTimesId;
        private String alias;
        private String dateTime;
        /**
         * Each session carries its own error code and message next to its schedule fields.
         */
        private int errorCode;
        private String errorMessage;
        private int startPageNo;
        private long startTime;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getActivityCount() {
            return activityCount;
        }

        public void setActivityCount(int activityCount) {
            this.activityCount = activityCount;
        }

        public int getActivityTimesId() {
            return activityTimesId;
        }

        public void setActivityTimesId(int activityTimesId) {
            this.activityTimesId = activityTimesId;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public int getStartPageNo() {
            return startPageNo;
        }

        public void setStartPageNo(int startPageNo) {
            this.startPageNo = startPageNo;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public String toString() {
            // select is left out, so sessions that differ only in selection print the same.
            return "ActivityTimesListBean{" +
                    "activityCount=" + activityCount +
                    ", activityTimesId=" + activityTimesId +
                    ", alias='" + alias + '\'' +
                    ", dateTime='" + dateTime + '\'' +
                    ", errorCode=" + errorCode +
                    ", errorMessage='" + errorMessage + '\'' +
                    ", startPageNo=" + startPageNo +
                    ", startTime=" + startTime +
                    '}';
        }
    }
}
