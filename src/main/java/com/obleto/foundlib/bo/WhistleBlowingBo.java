package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The reasons a material or user can be reported for, and whether the user reported it already
 * (repeat above 0).
 */
public class WhistleBlowingBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int repeat;
        private List<ReportListBean> reportList;

        public int getRepeat() {
            return repeat;
        }

        public List<ReportListBean> getReportList() {
            return reportList;
        }

        /**
         * One reason: its text and types, whether choosing it asks for a written account (isPopup
         * 1), and on the page its row and whether it is chosen.
         */
        public static class ReportListBean {
            private String reason;
            private int reportType;
            private int textType;
            private int isPopup;
            private int position;
            private boolean select;

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public int getReportType() {
                return reportType;
            }

            public void setReportType(int reportType) {
                this.reportType = reportType;
            }

            public int getTextType() {
                return textType;
            }

            public int getIsPopup() {
                return isPopup;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
