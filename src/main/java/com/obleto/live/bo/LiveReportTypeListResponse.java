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
        private int type;
        /** Whether the viewer has picked this kind in the report pop-up (not sent by the server). */
        private boolean select;

        public String getDesc() {
            return desc;
        }

        public int getType() {
            return type;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
