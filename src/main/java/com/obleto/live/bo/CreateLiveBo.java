package com.obleto.live.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The answer to creating or editing a live: the id of the live made.
 */
public class CreateLiveBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int liveId;

        public int getLiveId() {
            return liveId;
        }
    }
}
