package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The notice of the rewards of a live room's invitation board.
 */
public class InviteBoardRewardNoticeBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String noticeContent;

        public String getNoticeContent() {
            return noticeContent;
        }
    }
}
