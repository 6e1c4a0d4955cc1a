/*
 * Response type extending BaseYJBo whose data payload carries one integer share switch flag, read
 * through getData and then getShareSwitch.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ShareSwitchAnalysis extends BaseYJBo {

    private ShareSwitchBo data;

    public ShareSwitchBo getData() {
        return data;
    }

    public static class ShareSwitchBo {

        /**
         * 0开1关
         */
        private int shareSwitch;

        public int getShareSwitch() {
            return shareSwitch;
        }
    }
}
