package com.obleto.live.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The kinds of report a viewer can file against a live room.
 */
public class LiveReportTypeListResponse extends BaseYJBo {
    private List<ReportTypeBo> data;

    public List<ReportTypeBo> getData() {
        return data;
    }

    public static class ReportTypeBo {
        private String desc;

        public String getDesc() {
            return desc;
        }
    }
}
