package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;


public class UserBackRewardResponse extends BaseYJBo {
    private UserBackRewardBo data;

    public UserBackRewardResponse() {
    }

    public UserBackRewardBo getData() {
        return data;
    }

    /** The returning user's reward: shown while isSwitch is not 0 and the server time is before endTime. */
    public static class UserBackRewardBo {
        private int isSwitch;
        private long endTime;

        public int getIsSwitch() {
            return isSwitch;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
