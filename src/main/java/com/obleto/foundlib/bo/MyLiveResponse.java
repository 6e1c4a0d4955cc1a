package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * One page of the anchor's own lives, newest first.
 */
public class MyLiveResponse extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MyLiveStatusBo> liveResult;

        public List<MyLiveStatusBo> getLiveResult() {
            return liveResult;
        }
    }
}
