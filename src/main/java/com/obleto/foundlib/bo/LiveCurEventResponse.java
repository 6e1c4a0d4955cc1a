package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The events running in a live (invite, boost, red package) with the server's time, against which
 * each event's end time is compared.
 */
public class LiveCurEventResponse extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LiveCurEventBo> currentEvents;
        private long currentTime;

        public List<LiveCurEventBo> getCurrentEvents() {
            return currentEvents;
        }

        public long getCurrentTime() {
            return currentTime;
        }
    }
}
