/*
 * Holds an anchor's ban status as the data of a BaseYJBo reply. DataBean carries the ban flag,
 * times, type code, descriptions, a nested AppealLogBean and a refId. The constants give the type
 * codes that forbidType can be compared against.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LiveAnchorForbidInfoBo extends BaseYJBo{

    /**
     * The anchor ban codes run from 2 to 6 and follow in sequence. They do not overlap the
     * audience codes 7 to 11 in LiveAudienceForbidInfoBo, so one int can tell the two kinds apart.
     */
    public static final int FORBID_ANCHOR_TYPE_1 = 2;
    public static final int FORBID_ANCHOR_TYPE_7 = 3;
    public static final int FORBID_ANCHOR_TYPE_24 = 4;
    public static final int FORBID_ANCHOR_TYPE_72 = 5;
    // 永久
    public static final int FORBID_ANCHOR_TYPE_FOREVER = 6;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nothing links these fields to one another. For example, forbid false with a nonzero
     * forbidType is stored as given.
     */
    public static class DataBean {
        private boolean forbid;
        /**
         * forbidTime and existsMills are both longs. The code here attaches no unit or clock to
         * either one.
         */
        private long forbidTime;
        private long existsMills;
        private int forbidType;
        private String forbidTypeDesc;
        private String forbidReason;
        /**
         * appealLog stays null until it is set, so check it for null before reading the appeal id
         * or status.
         */
        private AppealLogBean appealLog;
        /**
         * foreverForbid is a separate boolean and is not worked out from forbidType. It can
         * disagree with FORBID_ANCHOR_TYPE_FOREVER unless whoever fills the object keeps the two
         * in step.
         */
        private boolean foreverForbid;
        private int refId;

        public boolean isForbid() {
            return forbid;
        }

        public void setForbid(boolean forbid) {
            this.forbid = forbid;
        }

        public long getForbidTime() {
            return forbidTime;
        }

        public void setForbidTime(long forbidTime) {
            this.forbidTime = forbidTime;
        }

        public long getExistsMills() {
            return existsMills;
        }

        public void setExistsMills(long existsMills) {
            this.existsMills = existsMills;
        }

        public int getForbidType() {
            return forbidType;
        }

        public void setForbidType(int forbidType) {
            this.forbidType = forbidType;
        }

        public String getForbidTypeDesc() {
            return forbidTypeDesc;
        }

        public void setForbidTypeDesc(String forbidTypeDesc) {
            this.forbidTypeDesc = forbidTypeDesc;
        }

        public String getForbidReason() {
            return forbidReason;
        }

        public void setForbidReason(String forbidReason) {
            this.forbidReason = forbidReason;
        }

        public AppealLogBean getAppealLog() {
            return appealLog;
        }

        public void setAppealLog(AppealLogBean appealLog) {
            this.appealLog = appealLog;
        }

        public boolean isForeverForbid() {
            return foreverForbid;
        }

        public void setForeverForbid(boolean foreverForbid) {
            this.foreverForbid = foreverForbid;
        }

        public int getRefId() {
            return refId;
        }

        public void setRefId(int refId) {
            this.refId = refId;
        }

    }

    /**
     * AppealLogBean is a static nested class, so it can be built without an enclosing reply. Both
     * of its ints default to 0.
     */
    public static class AppealLogBean {
        private int appealId;
        private int appealStatus;

        public int getAppealId() {
            return appealId;
        }

        public void setAppealId(int appealId) {
            this.appealId = appealId;
        }

        public int getAppealStatus() {
            return appealStatus;
        }

        public void setAppealStatus(int appealStatus) {
            this.appealStatus = appealStatus;
        }
    }
}
