package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class DaySignShakeBo extends BaseYJBo {
    private DataBean data;

    public DaySignShakeBo() {
    }

    public DataBean getData() {
        return data;
    }

    /** Whether the day-sign advert shows, and when its content last changed (the bell shakes when newer than the time saved on tap). */
    public static class DataBean {
        private boolean signAdvertSwitch;
        private long shakeTime;

        public boolean isSignAdvertSwitch() {
            return signAdvertSwitch;
        }

        public long getShakeTime() {
            return shakeTime;
        }
    }
}
