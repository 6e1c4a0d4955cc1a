package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * One anchor task's detail, as the task detail page loads it by task id.
 */
public class TaskDetailResponse extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AnchorTaskBo detail;

        public AnchorTaskBo getDetail() {
            return detail;
        }
    }
}
