package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Whether the viewer has already taken the fans' welfare of a live: 0 not yet, 1 taken.
 */
public class LiveFansWelFareBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int hasGetFansWelfare;

        public int getHasGetFansWelfare() {
            return hasGetFansWelfare;
        }
    }
}
