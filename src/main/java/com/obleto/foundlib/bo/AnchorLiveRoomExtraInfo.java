package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * What an anchor set on a live room beside its base data: who may watch it and the task it is
 * bound to.
 */
public class AnchorLiveRoomExtraInfo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VisibleUserDataBean> visibleUserList;
        private BasicAnchorTaskBo anchorTask;

        public List<VisibleUserDataBean> getVisibleUserList() {
            return visibleUserList;
        }

        public BasicAnchorTaskBo getAnchorTask() {
            return anchorTask;
        }
    }

    /** One group of viewers; a single entry with status 1 means everyone may watch. */
    public static class VisibleUserDataBean {
        private String desc;
        private int status;

        public String getDesc() {
            return desc;
        }

        public int getStatus() {
            return status;
        }
    }
}
