/*
 * Response wrapper for app configuration. Its DataBean starts with fallback values, so unset
 * fields keep a defined default: profitSwitch and issuesFeedbackHidden start as "0" and
 * profitOrderRole as 2. Reads go through getters, and only profitSwitch is converted, from its
 * string code into a boolean.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class AppConfigure extends BaseYJBo {

    /**
     * May be null. getData does not create a default DataBean, so the field defaults apply only
     * once a DataBean exists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String profitSwitch = "0";
        private int profitOrderRole = 2;
        private String ownSupportImg;
        private String consignmentImg;
        private String issuesFeedbackHidden = "0";
        private String timeaxisMall;

        public String getConsignmentImg() {
            return consignmentImg;
        }

        public String getIssuesFeedbackHidden() {
            return issuesFeedbackHidden;
        }

        public String getOwnSupportImg() {
            return ownSupportImg;
        }

        public int getProfitOrderRole() {
            return profitOrderRole;
        }

        /**
         * 是否展示佣金
         */
        public boolean getProfitSwitch() {
            // Only the exact string "1" gives true. The default "0", null, or any other value such
            // as " 1" gives false.
            return "1".equals(profitSwitch);
        }

        public String getTimeaxisMall() {
            return timeaxisMall;
        }

        public void setConsignmentImg(String consignmentImg) {
            this.consignmentImg = consignmentImg;
        }

        public void setIssuesFeedbackHidden(String issuesFeedbackHidden) {
            this.issuesFeedbackHidden = issuesFeedbackHidden;
        }

        public void setOwnSupportImg(String ownSupportImg) {
            this.ownSupportImg = ownSupportImg;
        }

        public void setProfitOrderRole(int profitOrderRole) {
            this.profitOrderRole = profitOrderRole;
        }

        /**
         * Stores the raw code unchecked; getProfitSwitch compares it again on every call.
         */
        public void setProfitSwitch(String profitSwitch) {
            this.profitSwitch = profitSwitch;
        }

        public void setTimeaxisMall(String timeaxisMall) {
            this.timeaxisMall = timeaxisMall;
        }

        @Override
        public String toString() {
            // issuesFeedbackHidden and timeaxisMall are not included in this output.
            return "DataBean{" +
                    "profitSwitch='" + profitSwitch + '\'' +
                    ", profitOrderRole=" + profitOrderRole +
                    ", ownSupportImg='" + ownSupportImg + '\'' +
                    ", consignmentImg='" + consignmentImg + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "AppConfigure{" +
                "data=" + data +
                '}';
    }
}
