package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * One page of past live rooms that can be watched again.
 */
public class LivePlaybackResponse extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LiveTabBo> liveList;

        public List<LiveTabBo> getLiveList() {
            return liveList;
        }
    }
}
