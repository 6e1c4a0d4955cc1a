package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The last chat messages of a live room, newest first: who sent each and what it said.
 */
public class LiveHistoryMessageBo extends BaseYJBo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nickName;
        private String message;
        private String messageImId;

        public String getNickName() {
            return nickName;
        }

        public String getMessage() {
            return message;
        }

        public String getMessageImId() {
            return messageImId;
        }
    }
}
