package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The reasons a comment can be reported for, each with its text and type.
 */
public class CommentReportReasonResponse extends BaseYJBo {
    private List<CommentReportReasonBo> data;

    public List<CommentReportReasonBo> getData() {
        return data;
    }

    public static class CommentReportReasonBo {
        private String reportContent;
        private int reportType;

        public String getReportContent() {
            return reportContent;
        }

        public int getReportType() {
            return reportType;
        }
    }
}
